/*
 * Supplies the shared filtering for alarm-record statistics. getAlarmDetailCodes turns free-text
 * alarm detail into matching detail codes through the detail-config mapper. createQueryWrapper
 * combines those codes with the query's line, station, subsystem, level, type and time filters
 * into one AlarmRecord condition, and because it calls the overridable getAlarmDetailCodes, a
 * subclass override changes its result too.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.query.alarm_record.StatTimeQuery;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class BaseAlarmRecordStatService {

    protected final AlarmDetailConfMapper alarmDetailConfMapper;

    public BaseAlarmRecordStatService(AlarmDetailConfMapper alarmDetailConfMapper) {
        this.alarmDetailConfMapper = alarmDetailConfMapper;
    }

    protected QueryWrapper<AlarmRecord> createQueryWrapper(StatTimeQuery query) {
        List<String> alarmDetailCodes = getAlarmDetailCodes(query);
        // Filter text that matched no detail code yields null instead of a wrapper, telling
        // callers no record can match; leaving out the detail condition instead would widen the
        // result to every detail.
        if (CollectionUtils.isEmpty(alarmDetailCodes) && !StringUtils.isEmpty(query.getAlarmDetails())) {
            return null;
        }
        QueryWrapper<AlarmRecord> wrapper = new QueryWrapper<AlarmRecord>();
        // Each condition is added only when its filter is present, and both time bounds are
        // inclusive on the first-alarm time, e.g. a start of 08:00 keeps a record first raised at
        // exactly 08:00.
        wrapper.lambda()
                .in(!CollectionUtils.isEmpty(query.getLineCodes()), AlarmRecord::getLineCode, query.getLineCodes())
                .in(!CollectionUtils.isEmpty(query.getStationCodes()), AlarmRecord::getStationCode, query.getStationCodes())
                .in(!CollectionUtils.isEmpty(query.getSubSystemCodes()), AlarmRecord::getSubsystemCode, query.getSubSystemCodes())
                .in(!CollectionUtils.isEmpty(query.getAlarmLevels()), AlarmRecord::getAlarmLevel, query.getAlarmLevels())
                .in(!CollectionUtils.isEmpty(query.getAlarmTypes()), AlarmRecord::getAlarmTypeCode, query.getAlarmTypes())
                .in(!CollectionUtils.isEmpty(alarmDetailCodes), AlarmRecord::getAlarmDetailCode, alarmDetailCodes)
                .ge(query.getStartTime() != null, AlarmRecord::getAlarmFirstTime, query.getStartTime())
                .le(query.getEndTime() != null, AlarmRecord::getAlarmFirstTime, query.getEndTime());
        return wrapper;
    }

    protected List<String> getAlarmDetailCodes(StatTimeQuery query) {
        String detail = query.getAlarmDetails();
        // Null or empty text means no detail filter and skips the config query.
        if (StringUtils.isEmpty(detail)) {
            return Collections.emptyList();
        }
        QueryWrapper<AlarmDetailConf> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().select(AlarmDetailConf::getDetail, AlarmDetailConf::getDetailCode)
                .like(AlarmDetailConf::getDetail, detail);
        List<AlarmDetailConf> detailConfList = alarmDetailConfMapper.selectList(queryWrapper);
        return detailConfList.stream().map(AlarmDetailConf::getDetailCode).distinct().collect(Collectors.toList());
    }
}
