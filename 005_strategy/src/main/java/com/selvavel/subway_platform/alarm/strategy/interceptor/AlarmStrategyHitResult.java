/*
 * Records one match: the alarm data, the strategy it hit, and which strategy type that was.
 * Interceptors and handlers receive lists of these alongside the original and filtered data.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor;

import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyTypeEnum;

/**
 * 报警策略命中结果
 *
 */
public class AlarmStrategyHitResult<T extends AlarmStrategySourceData>{

    private T data;
    private AlarmStrategy alarmStrategy;
    private StrategyTypeEnum strategyTypeEnum;

    /**
     * Stores all three values as given; none is checked for null, and each can be replaced later
     * through its setter.
     */
    public AlarmStrategyHitResult(T data, AlarmStrategy alarmStrategy, StrategyTypeEnum strategyTypeEnum) {
        this.data = data;
        this.alarmStrategy = alarmStrategy;
        this.strategyTypeEnum = strategyTypeEnum;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public AlarmStrategy getAlarmStrategy() {
        return alarmStrategy;
    }

    public void setAlarmStrategy(AlarmStrategy alarmStrategy) {
        this.alarmStrategy = alarmStrategy;
    }

    public StrategyTypeEnum getStrategyTypeEnum() {
        return strategyTypeEnum;
    }

    public void setStrategyTypeEnum(StrategyTypeEnum strategyTypeEnum) {
        this.strategyTypeEnum = strategyTypeEnum;
    }
}
