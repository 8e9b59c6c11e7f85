/*
 * Links interceptors into one chain in the order they are added and starts filtering at the first
 * one; each interceptor passes on to the next through its own link.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHandler;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHitResult;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;

import java.util.List;

/**
 * 策略拦截器链，按添加顺序依次连接各拦截器，过滤从链头开始。
 */

public class AlarmStrategyInterceptorChain implements AlarmStrategyInterceptor {
    private AlarmStrategyInterceptor header;

    private AlarmStrategyInterceptor tail;


    /**
     * The first interceptor becomes the head; each later one is linked behind the current tail.
     * Adding A, B, C gives A to B to C with A as head and C as tail. Returns this so calls can be
     * chained.
     */
    public AlarmStrategyInterceptorChain add(AlarmStrategyInterceptor interceptor) {
        if (header == null) {
            header = interceptor;
        } else {
            if (tail == null) {
                header.setNextAlarmStrategyInterceptor(interceptor);
                tail = interceptor;
            } else {
                tail.setNextAlarmStrategyInterceptor(interceptor);
                tail = interceptor;
            }
        }
        return this;
    }

    @Override
    public <E extends AlarmStrategySourceData> void filter(List<E> source, List<AlarmStrategyHitResult<E>> hitList, List<E> passedList) {
        // A chain with nothing added leaves all three lists unchanged.
        if (header != null) {
            header.filter(source, hitList, passedList);
        }
    }

    @Override
    public void setAlarmStrategyHandler(AlarmStrategyHandler handler) {

    }

    @Override
    public void setNextAlarmStrategyInterceptor(AlarmStrategyInterceptor nextAlarmStrategyInterceptor) {

    }
}
