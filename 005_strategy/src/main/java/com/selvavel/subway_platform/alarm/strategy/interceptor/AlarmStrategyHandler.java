package com.selvavel.subway_platform.alarm.strategy.interceptor;

import java.util.List;

/**
 * 自定义处理策略action
 *
 */

public interface AlarmStrategyHandler {

    /**
     * 前置处理逻辑
     * @param originlData 原始数据
     * @param hitResultList 命中結果集
     * @param dataList   过滤后的数据
     */
    <E extends AlarmStrategySourceData> void onPreHandler(List<E> originlData,List<AlarmStrategyHitResult<E>> hitResultList, List<E> dataList);

    /**
     * 后置处理逻辑
     * @param originlData 原始数据
     * @param hitResultList 命中結果集
     * @param dataList   过滤后的数据
     */
    <E extends AlarmStrategySourceData> void onPostHandler(List<E> originlData,List<AlarmStrategyHitResult<E>> hitResultList, List<E> dataList);

}
