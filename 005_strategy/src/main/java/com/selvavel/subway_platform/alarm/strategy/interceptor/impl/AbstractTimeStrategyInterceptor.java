/*
 * Filters alarm messages against strategies bound to an absolute date range. A message hits when
 * its scope fields match and its alarm time lies within the strategy's start and end time, with
 * both bounds inclusive. It overrides the base doFilter and tags hits with the subclass's strategy
 * type.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.entity.AlarmTimeStrategy;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHitResult;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;
import com.selvavel.subway_platform.utils.common.ListUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class AbstractTimeStrategyInterceptor<T extends AlarmTimeStrategy> extends AbstractStrategyInterceptor<T> {
    //延迟一天（单位：秒）
    private static final int DELAY_TIME = 60 * 60 * 24;


    /**
     * Returns the moment exactly one day after now.
     */
    protected Date getEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.SECOND, DELAY_TIME);
        return calendar.getTime();
    }

    @Override
    protected <E extends AlarmStrategySourceData> void doFilter(List<E> source,
                                                                List<AlarmStrategyHitResult<E>> hitList,
                                                                List<E> passedList) {
        filterAlarmTimeStrategy(source, hitList, passedList);
    }

    /**
     * 根据时间约束策略过滤消息
     *
     * @param source     消息数据源
     * @param hitList    命中策略集合
     * @param passedList 未命中策略消息集合
     */
    private <E extends AlarmStrategySourceData> void filterAlarmTimeStrategy(List<E> source,
                                                                             List<AlarmStrategyHitResult<E>> hitList,
                                                                             List<E> passedList) {
        //没有数据，则不处理
        if (ListUtil.isListNullAndEmpty(source)) {
            // Returns before reading the strategies when there is nothing to filter.
            return;
        }
        //时间约束策略
        List<T> strategyList = listStrategy();

        //分别判断每一条消息
        for (E sourceData : source) {
            boolean flag = false;
            // With no strategies this loop never runs, so every message goes to passedList.
            for (T strategy : strategyList) {
                //匹配命中策略
                if (!match(strategy, sourceData)) {
                    continue;
                }
                //时间约束策略时间段
                Date startTime = strategy.getStartTime();
                Date endTime = strategy.getEndTime();
                Date alarmTime = sourceData.getAlarmTime();
                //消息的时间不早于开始时间，不晚于结束时间则为命中策略
                if (alarmTime != null && startTime != null && sourceData.getAlarmTime().before(startTime)) {
                    continue;
                }
                if (alarmTime != null && endTime != null && sourceData.getAlarmTime().after(endTime)) {
                    continue;
                }
                //命中策略
                flag = true;
                hitList.add(new AlarmStrategyHitResult<>(sourceData, strategy, this.getStrategyTypeEnum()));
                break;
            }
            if (!flag) {
                passedList.add(sourceData);
            }

        }
    }


}
