/*
 * Shield-type strategy interceptor that applies the time-window filtering of its base class to the
 * strategies of the data source given at construction, reporting its type as SHIELD.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmShieldStrategy;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyTypeEnum;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;

/**
 * 与本站相关的屏蔽策略
 */
public class AlarmShieldStrategyInterceptor
        extends AbstractTimeStrategyInterceptor<IAlarmShieldStrategy> {

    public AlarmShieldStrategyInterceptor(StrategyDataSource<IAlarmShieldStrategy> strategyDataSource) {
        setStrategyDataSource(strategyDataSource);
    }

    @Override
    public StrategyTypeEnum getStrategyTypeEnum() {
        return StrategyTypeEnum.SHIELD;
    }
}
