/*
 * Supplies a list of strategies typed to one AlarmStrategy subtype.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor;

import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;

import java.util.List;

public interface StrategyDataSource<T extends AlarmStrategy> {

    List<T> listAlarmStrategy();
}
