/*
 * Interceptor for auto-confirm strategies. It applies the date-range check of the time interceptor
 * to strategies from the given data source and tags every hit as AUTO_CONFIRM.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmAutoConfirmStrategy;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyTypeEnum;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;

public class AlarmAutoConfirmStrategyInterceptor extends AbstractTimeStrategyInterceptor<IAlarmAutoConfirmStrategy> {

    public AlarmAutoConfirmStrategyInterceptor(StrategyDataSource<IAlarmAutoConfirmStrategy> strategyDataSource) {
        this.setStrategyDataSource(strategyDataSource);
    }

    @Override
    public StrategyTypeEnum getStrategyTypeEnum() {
        return StrategyTypeEnum.AUTO_CONFIRM;
    }
}
