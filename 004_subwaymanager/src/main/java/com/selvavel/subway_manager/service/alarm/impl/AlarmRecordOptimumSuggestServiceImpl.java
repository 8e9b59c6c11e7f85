/*
 * Builds an alarm suggestion from stored hourly alarm counts and also writes those counts.
 * getAlarmOptimizationSuggestion reads the hourly-count rows whose day falls within the week
 * bounds from TimeUtils. It reports the hour of the row with the largest count. stat fills such
 * rows by counting alarm records for one hour and replacing that hour's row, so the suggestion
 * only sees hours that have already been stored.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordHourlyCount;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordHourlyCountMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordStatMapper;
import com.selvavel.subway_manager.service.alarm.AlarmRecordOptimumSuggestService;
import com.selvavel.subway_manager.vo.alarm.AlarmOptimizationSuggestionVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class AlarmRecordOptimumSuggestServiceImpl implements AlarmRecordOptimumSuggestService {

    private final AlarmRecordHourlyCountMapper alarmRecordHourlyCountMapper;
    private final AlarmRecordStatMapper alarmRecordStatMapper;

    @Autowired(required = false)
    public AlarmRecordOptimumSuggestServiceImpl(AlarmRecordHourlyCountMapper alarmRecordHourlyCountMapper,
                                                AlarmRecordStatMapper alarmRecordStatMapper) {
        this.alarmRecordHourlyCountMapper = alarmRecordHourlyCountMapper;
        this.alarmRecordStatMapper = alarmRecordStatMapper;
    }

    /**
     * 优化报警的建议
     */
    @Transactional(readOnly=true)
    @Override
    public AlarmOptimizationSuggestionVo getAlarmOptimizationSuggestion(Date date) {
        // The week's bounds are turned into dates because hourly-count rows are filtered on their
        // day field, with both ends inclusive.
        Date startTime = TimeUtils.getWeekMinDate(date);
        LocalDate startLocalDate = TimeUtils.dateToLocalDate(startTime);
        Date endTime = TimeUtils.getWeekMaxDate(date);
        LocalDate endLocalDate = TimeUtils.dateToLocalDate(endTime);
        QueryWrapper<AlarmRecordHourlyCount> wrapper = new QueryWrapper<>();
        wrapper.lambda().ge(AlarmRecordHourlyCount::getDay, startLocalDate)
                .le(AlarmRecordHourlyCount::getDay, endLocalDate);
        // Rows come back through listCountByHour rather than a plain select, and null entries are
        // dropped before the largest count is picked.
        List<AlarmRecordHourlyCount> countList = alarmRecordHourlyCountMapper.listCountByHour(wrapper);
        // The row with the highest count wins: rows for hour 8 with count 12 and hour 18 with
        // count 30 give 18. An empty list yields null.
        AlarmRecordHourlyCount maxCount = MyCollectionUtil.filterNull(countList).stream()
                .max(Comparator.comparing(AlarmRecordHourlyCount::getCount))
                .orElse(null);
        AlarmOptimizationSuggestionVo vo = new AlarmOptimizationSuggestionVo();
        // If the week has no rows, the returned object has no hour set.
        if (maxCount != null) {
            vo.setAccidentsHappenHour(maxCount.getHour());
        }
        return vo;
    }

    @Override
    @Transactional
    public void stat(Date date) {
        QueryWrapper<AlarmRecord> wrapper = new QueryWrapper<>();
        Date startTime = TimeUtils.getHourMinDate(date);
        Date endTime = TimeUtils.getHourMaxDate(date);
        // The bounds are inclusive, so a record stamped at either end of the hour is counted.
        wrapper.lambda().ge(AlarmRecord::getAlarmFirstTime, startTime)
                .le(AlarmRecord::getAlarmFirstTime, endTime);
        Integer count = alarmRecordStatMapper.selectCount(wrapper);
        AlarmRecordHourlyCount hourlyCount = new AlarmRecordHourlyCount();
        hourlyCount.setHour(TimeUtils.getHour(date.getTime()));
        hourlyCount.setDay(TimeUtils.dateToLocalDate(date));
        hourlyCount.setCount(count == null ? 0L : count.longValue());
        // The key joins the day and the unpadded hour with a slash, so hour 7 gives "<day>/7".
        // This differs from the space-separated, zero-padded key built by
        // AlarmRecordHourlyCountServiceImpl.
        hourlyCount.setId(hourlyCount.getDay().toString() + "/" + hourlyCount.getHour());
        // Deleting then inserting in one transaction replaces an existing row for the hour, so
        // stat can be rerun safely for the same time.
        alarmRecordHourlyCountMapper.deleteById(hourlyCount.getId());
        alarmRecordHourlyCountMapper.insert(hourlyCount);
    }


}
