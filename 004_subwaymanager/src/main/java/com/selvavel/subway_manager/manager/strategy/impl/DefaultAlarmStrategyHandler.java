/*
 * Implements both AlarmStrategyHandler hooks, before and after the strategies run, with empty
 * bodies. The source, hit and passed lists are left untouched, and nothing is added around
 * strategy processing.
 */
package com.selvavel.subway_manager.manager.strategy.impl;

import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHandler;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHitResult;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;

import java.util.List;

/**
 * 告警策略拦截器处理
 **/
public class DefaultAlarmStrategyHandler implements AlarmStrategyHandler {
    @Override
    public <E extends AlarmStrategySourceData> void onPreHandler(List<E> source, List<AlarmStrategyHitResult<E>> hitList, List<E> passedList) {

    }

    @Override
    public <E extends AlarmStrategySourceData> void onPostHandler(List<E> source, List<AlarmStrategyHitResult<E>> hitList, List<E> passedList) {

    }
}
