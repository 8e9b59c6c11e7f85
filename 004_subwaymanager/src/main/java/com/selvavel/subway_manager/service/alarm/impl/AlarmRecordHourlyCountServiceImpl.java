/*
 * Recounts the alarms for the hour that contains a given time and stores the total as one row
 * keyed by day and hour. stat gets the hour's bounds from TimeUtils and counts alarm records whose
 * first alarm time lies within them. It then replaces any row with the same key, so running it
 * again refreshes that hour's total.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordHourlyCount;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordHourlyCountMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordStatMapper;
import com.selvavel.subway_manager.service.alarm.AlarmRecordHourlyCountService;
import com.selvavel.subway_platform.utils.common.TimeUtils;

import java.time.LocalDate;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class AlarmRecordHourlyCountServiceImpl implements AlarmRecordHourlyCountService {

    private final AlarmRecordHourlyCountMapper alarmRecordHourlyCountMapper;
    private final AlarmRecordStatMapper alarmRecordStatMapper;


    @Autowired(required = false)
    public AlarmRecordHourlyCountServiceImpl(AlarmRecordHourlyCountMapper alarmRecordHourlyCountMapper,
                                             AlarmRecordStatMapper alarmRecordStatMapper) {
        this.alarmRecordHourlyCountMapper = alarmRecordHourlyCountMapper;
        this.alarmRecordStatMapper = alarmRecordStatMapper;
    }

    @Override
    @Transactional
    public void stat(Date date){
        AlarmRecordHourlyCount alarmRecordHourlyCount = new AlarmRecordHourlyCount();
        Date minHourDate = TimeUtils.getHourMinDate(date);
        Date maxHourDate = TimeUtils.getHourMaxDate(date);
        LocalDate day = TimeUtils.dateToLocalDate(date);
        Integer hour = TimeUtils.getHour(date.getTime());
        // The key is the ISO day, a space and the hour padded to two digits, so hour 7 gives
        // "<day> 07"; the delete below matches this same string.
        alarmRecordHourlyCount.setId(day.toString() + " " + String.format("%02d", hour));
        alarmRecordHourlyCount.setDay(day);
        alarmRecordHourlyCount.setHour(hour);
        QueryWrapper<AlarmRecord> wrapper = new QueryWrapper<>();
        // Both bounds are inclusive (ge and le), so a record stamped exactly at either bound is
        // counted.
        wrapper.lambda().ge(AlarmRecord::getAlarmFirstTime, minHourDate)
                .le(AlarmRecord::getAlarmFirstTime, maxHourDate);
        Integer count = alarmRecordStatMapper.selectCount(wrapper);
        // A null count is stored as zero.
        alarmRecordHourlyCount.setCount(count == null ? 0L : count.longValue());
        // Deleting before inserting lets a rerun replace the hour's row instead of colliding on
        // the key, and the transaction keeps both steps together.
        alarmRecordHourlyCountMapper.deleteById(alarmRecordHourlyCount.getId());
        alarmRecordHourlyCountMapper.insert(alarmRecordHourlyCount);
    }
}
