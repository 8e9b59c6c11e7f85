/*
 * Applies filter strategies that arrive as one list of wrappers, each marked either as a fixed
 * date range or as a weekly repeat. Two private inner interceptors each read the outer list and
 * keep only their own kind. The date interceptor runs first, its leftovers go to the weekly one,
 * and the weekly one's leftovers go on to whatever interceptor is set as this one's next. doFilter
 * starts that inner chain with the caller's lists, and hits from either inner link are tagged
 * LINE_FILTER.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.entity.AlarmFilterStrategyWrapper;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmFilterStrategy;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmFilterStrategyItem;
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

public class AlarmFilterStrategyInterceptor extends AbstractStrategyInterceptor<AlarmFilterStrategyWrapper>{

    private final TimeStrategyInterceptor timeStrategyInterceptor;
    private final PeriodStrategyInterceptor periodStrategyInterceptor;

    public AlarmFilterStrategyInterceptor(StrategyDataSource<AlarmFilterStrategyWrapper> strategyDataSource){
        this.setStrategyDataSource(strategyDataSource);
        this.timeStrategyInterceptor = new TimeStrategyInterceptor();
        this.periodStrategyInterceptor = new PeriodStrategyInterceptor();
        // Links the date check ahead of the weekly check inside this interceptor.
        this.timeStrategyInterceptor.setNextAlarmStrategyInterceptor(this.periodStrategyInterceptor);
        // No next link is set yet during construction, so the weekly check's next link is filled
        // in later by setNextAlarmStrategyInterceptor.
        this.periodStrategyInterceptor.setNextAlarmStrategyInterceptor(this.getNextAlarmStrategyInterceptor());
    }

    @Override
    public void setNextAlarmStrategyInterceptor(AlarmStrategyInterceptor nextAlarmStrategyInterceptor) {
        super.setNextAlarmStrategyInterceptor(nextAlarmStrategyInterceptor);
        //后置处理类加入到消息拦截链条中
        this.periodStrategyInterceptor.setNextAlarmStrategyInterceptor(nextAlarmStrategyInterceptor);
    }

    @Override
    protected <E extends AlarmStrategySourceData> void doFilter(List<E> source,
                                                                List<AlarmStrategyHitResult<E>> hitList,
                                                                List<E> passedList) {
        // Runs the inner date-then-weekly chain; its hits and leftovers land in the caller's
        // hitList and passedList.
        timeStrategyInterceptor.filter(source, hitList, passedList);
    }

    @Override
    public StrategyTypeEnum getStrategyTypeEnum() {
        return StrategyTypeEnum.LINE_FILTER;
    }

    /**
     * Acts as its own data source, so each listStrategy call re-reads the outer wrappers and keeps
     * only the date-range ones.
     */
    private class TimeStrategyInterceptor extends AbstractTimeStrategyInterceptor<IAlarmFilterStrategy> implements StrategyDataSource<IAlarmFilterStrategy>{
        TimeStrategyInterceptor(){
            this.setStrategyDataSource(this);
        }

        @Override
        public StrategyTypeEnum getStrategyTypeEnum() {
            return StrategyTypeEnum.LINE_FILTER;
        }

        @Override
        public List<IAlarmFilterStrategy> listAlarmStrategy(){
            // Null wrappers are dropped before the repeat type is read; only wrappers whose repeat
            // code equals DATE remain.
            List<AlarmFilterStrategyWrapper> strategyWrapperList = AlarmFilterStrategyInterceptor.this.listStrategy();
            return strategyWrapperList.stream()
                    .filter(Objects::nonNull)
                    .filter((strategy) -> strategy.getIsEveryWeek().intValue() == StrategyRepeatTypeEnum.DATE.getCode())
                    .collect(Collectors.toList());
        }
    }

    /**
     * Weekly counterpart, also its own data source. Both its strategies and its time items come
     * from the WEEK wrappers of the outer list.
     */
    private class PeriodStrategyInterceptor extends AbstractPeriodStrategyInterceptor<IAlarmFilterStrategy> implements StrategyDataSource<IAlarmFilterStrategy>{
        PeriodStrategyInterceptor(){
            this.setStrategyDataSource(this);
        }

        @Override
        public List<IAlarmFilterStrategy> listAlarmStrategy(){
            return AlarmFilterStrategyInterceptor.this.listStrategy().stream()
                    .filter((strategy) -> strategy.getIsEveryWeek().intValue() == StrategyRepeatTypeEnum.WEEK.getCode())
                    .collect(Collectors.toList());
        }

        @Override
        protected List<WeekTimeItem> listWeekTimeItem() {
            // Flattens the items of every WEEK wrapper into one list; wrappers with null or empty
            // item lists add nothing. The reduce seed list is the accumulator that collects them,
            // and it is then copied into a List<WeekTimeItem>.
            List<IAlarmFilterStrategyItem> itemList = AlarmFilterStrategyInterceptor.this.listStrategy().stream()
                    .filter((strategy) -> strategy.getIsEveryWeek().intValue() == StrategyRepeatTypeEnum.WEEK.getCode())
                    .map(AlarmFilterStrategyWrapper::getItems)
                    .reduce(new ArrayList<>(), (list1,list2)->{
                        if(!ListUtil.isListNullAndEmpty(list2)) {
                            list1.addAll(list2);
                        }
                        return list1;
                    });
            return new ArrayList<>(itemList);
        }

        @Override
        public StrategyTypeEnum getStrategyTypeEnum() {
            return StrategyTypeEnum.LINE_FILTER;
        }
    }
}
