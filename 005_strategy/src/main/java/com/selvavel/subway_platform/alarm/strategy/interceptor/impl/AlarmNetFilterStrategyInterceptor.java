/*
 * Filters alarms against net-filter strategies by passing them through two inner interceptors in a
 * fixed order: first one built from date-type strategies, then one built from week-type strategies
 * and their weekday time items. Both inner interceptors read the outer interceptor's strategy list
 * on each call and split it by repeat type. The outer interceptor's next interceptor is linked
 * behind the period interceptor, so the pair acts as one step in the outer chain.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.entity.AlarmNetFilterStrategyWrapper;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmNetFilterStrategy;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmNetFilterStrategyItem;
import com.selvavel.subway_platform.alarm.strategy.entity.WeekTimeItem;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyRepeatTypeEnum;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyTypeEnum;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHitResult;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;
import com.selvavel.subway_platform.utils.common.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 与本站相关的网管信号屏蔽策略
 */
public class AlarmNetFilterStrategyInterceptor extends AbstractStrategyInterceptor<AlarmNetFilterStrategyWrapper> {

    private final TimeStrategyInterceptor timeStrategyInterceptor;

    private final PeriodStrategyInterceptor periodStrategyInterceptor;

    /**
     * Wires the inner sequence time then period then outer next; the period link copies whatever
     * next interceptor is set at this moment.
     */
    public AlarmNetFilterStrategyInterceptor(StrategyDataSource<AlarmNetFilterStrategyWrapper> strategyDataSource) {
        setStrategyDataSource(strategyDataSource);
        this.timeStrategyInterceptor = new TimeStrategyInterceptor();
        this.periodStrategyInterceptor = new PeriodStrategyInterceptor();
        this.timeStrategyInterceptor.setNextAlarmStrategyInterceptor(periodStrategyInterceptor);
        periodStrategyInterceptor.setNextAlarmStrategyInterceptor(getNextAlarmStrategyInterceptor());
    }

    /**
     * Keeps the inner period interceptor pointing at the same next interceptor as this one, so a
     * next interceptor set after construction is still reached.
     */
    @Override
    public void setNextAlarmStrategyInterceptor(AlarmStrategyInterceptor nextAlarmStrategyInterceptor) {
        super.setNextAlarmStrategyInterceptor(nextAlarmStrategyInterceptor);
        this.periodStrategyInterceptor.setNextAlarmStrategyInterceptor(nextAlarmStrategyInterceptor);
    }

    /**
     * Hands everything to the time interceptor, which is the head of the inner sequence; the
     * period interceptor and the outer next are reached through it.
     */
    @Override
    protected <E extends AlarmStrategySourceData> void doFilter(List<E> source, List<AlarmStrategyHitResult<E>> hitList, List<E> passedList) {
        timeStrategyInterceptor.filter(source, hitList, passedList);
    }

    @Override
    public StrategyTypeEnum getStrategyTypeEnum() {
        return StrategyTypeEnum.NET_FILTER;
    }

    /**
     * 特定时间段的网管信号屏蔽策略数据源
     */
    private class TimeStrategyInterceptor
            extends AbstractTimeStrategyInterceptor<IAlarmNetFilterStrategy>
            implements StrategyDataSource<IAlarmNetFilterStrategy> {

        TimeStrategyInterceptor() {
            setStrategyDataSource(this);
        }

        @Override
        public List<IAlarmNetFilterStrategy> listAlarmStrategy() {
            // Null wrappers are dropped before the repeat type is read.
            return AlarmNetFilterStrategyInterceptor.this.listStrategy().stream()
                    .filter(Objects::nonNull)
                    .filter(itemAlarmStrategy -> itemAlarmStrategy.getIsEveryWeek().intValue() == StrategyRepeatTypeEnum.DATE.getCode())
                    .collect(Collectors.toList());
        }

        @Override
        public StrategyTypeEnum getStrategyTypeEnum() {
            return StrategyTypeEnum.NET_FILTER;
        }
    }

    /**
     * 星期-时间段网管屏蔽策略策略数据源
     */
    private class PeriodStrategyInterceptor
            extends AbstractPeriodStrategyInterceptor<IAlarmNetFilterStrategy>
            implements StrategyDataSource<IAlarmNetFilterStrategy> {

        PeriodStrategyInterceptor() {
            setStrategyDataSource(this);
        }

        @Override
        public List<IAlarmNetFilterStrategy> listAlarmStrategy() {
            return AlarmNetFilterStrategyInterceptor.this.listStrategy().stream()
                    .filter(Objects::nonNull)
                    .filter(itemAlarmStrategy -> itemAlarmStrategy.getIsEveryWeek().intValue() == StrategyRepeatTypeEnum.WEEK.getCode())
                    .collect(Collectors.toList());
        }

        /**
         * Flattens the items of every week-type strategy into one list, skipping null or empty
         * item lists; for example wrappers holding 2 items, no items and 3 items give 5 items.
         */
        @Override
        protected List<WeekTimeItem> listWeekTimeItem() {
            // The reduce mutates its starting list and returns it, so all items build up in that
            // single list; the raw list types let wrapper items be used as week time items.
            List<IAlarmNetFilterStrategyItem> items = (List) AlarmNetFilterStrategyInterceptor.this.listStrategy()
                    .stream()
                    .filter(Objects::nonNull)
                    .filter(itemAlarmStrategy -> itemAlarmStrategy.getIsEveryWeek().intValue() == StrategyRepeatTypeEnum.WEEK.getCode())
                    .map(AlarmNetFilterStrategyWrapper::getItems)
                    .reduce(new ArrayList(), (list1, list2) -> {
                        if (!ListUtil.isListNullAndEmpty(list2)) {
                            list1.addAll(list2);
                        }
                        return list1;
                    });
            // Returns a fresh copy of the collected items.
            return new ArrayList<>(items);
        }

        @Override
        public StrategyTypeEnum getStrategyTypeEnum() {
            return StrategyTypeEnum.NET_FILTER;
        }
    }

}
