/*
 * Filters alarm messages against weekly repeating strategies. A message hits a strategy when its
 * scope fields match, the strategy has a time item for the alarm's weekday, and the alarm's time
 * of day lies inside that item's window. Subclasses supply the strategies through the inherited
 * data source and the per-weekday time items through listWeekTimeItem. doFilter sends the base
 * chain step to this weekly check. Hits go to hitList, tagged with the subclass's strategy type,
 * and misses go to passedList.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.entity.AlarmPeriodStrategy;
import com.selvavel.subway_platform.alarm.strategy.entity.WeekTimeItem;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHitResult;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.utils.common.enums.WeekTypeEnum;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPeriodStrategyInterceptor<T extends AlarmPeriodStrategy> extends AbstractStrategyInterceptor<T> {
    //计算前一天星期时使用的日期偏移量
    private static final int DELAY_WEEK_DAY = -1;

    /**
     * Maps Calendar's Sunday=1..Saturday=7 onto Monday=0..Sunday=6. For example, Monday 2 gives
     * (2+5)%7=0, Saturday 7 gives 12%7=5, and Sunday 1 gives 6. The result must use the same
     * numbering as WeekTimeItem.getWeekType, or the lookup in filterAlarmPeriodStrategy never
     * finds an item.
     */
    protected int getWeekType(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        //由于一周的开始为周日设置为对应数值
        return (week + 5) % 7;
    }


    /**
     * Collects the WeekTypeEnum codes of today and of the day before. A day whose enum lookup
     * returns null is left out of the set.
     */
    protected Set<Integer> getStrategyWeekTypes() {
        //在周期性的策略比较中只需要关注当前日期的周期星期和上一天的周期星期
        Set<Integer> set = new HashSet<>();

        // 计算当前日期的星期
        Date currentDate = new Date();
        WeekTypeEnum currentWeekTypeEnum = WeekTypeEnum.getWeekType(currentDate);
        if (currentWeekTypeEnum != null) {
            set.add(currentWeekTypeEnum.getCode());
        }
        // 计算前一天的星期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DAY_OF_WEEK, DELAY_WEEK_DAY);
        WeekTypeEnum beforeWeekTypeEnum = WeekTypeEnum.getWeekType(calendar.getTime());
        if (beforeWeekTypeEnum != null) {
            set.add(beforeWeekTypeEnum.getCode());
        }
        return set;
    }

    @Override
    protected <E extends AlarmStrategySourceData> void doFilter(List<E> source,
                                                                List<AlarmStrategyHitResult<E>> hitList,
                                                                List<E> passedList) {
        filterAlarmPeriodStrategy(source, hitList, passedList);
    }

    protected abstract List<WeekTimeItem> listWeekTimeItem();

    /**
     * 根据周期约束策略过滤消息
     *
     * @param source     消息数据源
     * @param hitList    命中策略集合
     * @param passedList 未命中策略消息集合
     */
    protected <E extends AlarmStrategySourceData> void filterAlarmPeriodStrategy(List<E> source,
                                                                                 List<AlarmStrategyHitResult<E>> hitList,
                                                                                 List<E> passedList) {
        //周期策略信息
        List<T> weekStrategyList = listStrategy();
        //周期策略的详细时间配置信息
        List<WeekTimeItem> weekTimeItemList = listWeekTimeItem();
        // Keys the time items by strategy id so each strategy's weekday windows are found without
        // rescanning. The items are copied into a new list before grouping.
        Map<Long, List<WeekTimeItem>> itemMap = MyCollectionUtil.groupingBy(new ArrayList<>(weekTimeItemList), WeekTimeItem::getStrategyId);
        //分别判断每一条消息
        for (E sourceData : source) {
            // Set once any strategy hits this message. A message that no strategy hits goes to
            // passedList.
            boolean flag = false;
            //逐一匹配命中策略
            for (T strategy : weekStrategyList) {
                // Scope fields must match first. A strategy with no time items, or with no item
                // for the alarm's weekday, is then skipped and does not count as a hit.
                if (!match(strategy, sourceData)) {
                    continue;
                }
                List<WeekTimeItem> weekTimeItems = itemMap.get(strategy.getId());
                if (ListUtil.isListNullAndEmpty(weekTimeItems)) {
                    continue;
                }
                // Holds one item per weekday code for this strategy. It is built anew for every
                // message and strategy pair.
                Map<Integer, WeekTimeItem> map = MyCollectionUtil.toMap(weekTimeItems, WeekTimeItem::getWeekType);
                //计算消息发生时间的星期
                Date alarmTime = sourceData.getAlarmTime();
                int weekType = getWeekType(alarmTime);
                if (!map.containsKey(weekType)) {
                    continue;
                }
                WeekTimeItem item = map.get(weekType);
                //packaged as local time
                Instant instant = alarmTime.toInstant();
                ZoneId zone = ZoneId.systemDefault();
                // Converts the alarm instant to the JVM default zone so its time of day can be
                // compared with the item's LocalTime window.
                LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
                LocalTime alarmLocalTime = localDateTime.toLocalTime();
                LocalTime weekStartTime = item.getStartTime();
                LocalTime weekEndTime = item.getEndTime();
                // Bounds are inclusive and a null bound is open. With a window of 08:00–18:00, an
                // alarm at 18:00 hits and one at 18:00:01 is skipped.
                if (weekStartTime != null && alarmLocalTime.isBefore(weekStartTime)) {
                    continue;
                }
                if (weekEndTime != null && alarmLocalTime.isAfter(weekEndTime)) {
                    continue;
                }
                //命中策略
                flag = true;
                hitList.add(new AlarmStrategyHitResult<>(sourceData, strategy, getStrategyTypeEnum()));
                // The first hit wins, so the order from listStrategy decides which strategy a
                // message is recorded against.
                break;
            }
            if (!flag) {
                passedList.add(sourceData);
            }
        }
    }
}
