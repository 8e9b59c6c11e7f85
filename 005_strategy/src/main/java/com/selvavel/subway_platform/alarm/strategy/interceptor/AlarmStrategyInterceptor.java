package com.selvavel.subway_platform.alarm.strategy.interceptor;

import java.util.List;

/**
 * 报警策略拦截器
 *
 */
public interface AlarmStrategyInterceptor {

    /**
     * 过滤
     */
    <E extends AlarmStrategySourceData> void filter(List<E> originlData,List<AlarmStrategyHitResult<E>> hitResultList,List<E> dataList);

    /**
     * 设置处理器
     * @param alarmStrategyHandler
     */
    void setAlarmStrategyHandler(AlarmStrategyHandler alarmStrategyHandler);

    /**
     * 下一个拦截器
     */
    void setNextAlarmStrategyInterceptor(AlarmStrategyInterceptor nextAlarmStrategyInterceptor);


}
