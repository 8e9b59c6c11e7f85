/*
 * Interceptor for attention strategies. It applies the base scope-only matching, with no time
 * check, to strategies from the given data source and tags hits as ATTENTION.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmAttentionStrategy;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyTypeEnum;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;

public class AlarmAttentionStrategyInterceptor extends AbstractStrategyInterceptor<IAlarmAttentionStrategy> {

    public AlarmAttentionStrategyInterceptor(StrategyDataSource<IAlarmAttentionStrategy> strategyDataSource) {
        this.setStrategyDataSource(strategyDataSource);
    }

    @Override
    public StrategyTypeEnum getStrategyTypeEnum() {
        return StrategyTypeEnum.ATTENTION;
    }

}
