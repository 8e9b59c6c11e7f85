/*
 * Computes an alarm health figure for one line, or for all lines when the line code is null, from
 * alarm record counts grouped by alarm level. A single grouped query through the stat mapper
 * returns one count row per level; the rows are keyed by level, and each level's count is turned
 * into penalty points that are subtracted from a base of 30.
 */
package com.selvavel.subway_manager.manager.sys.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.dto.sys.health.AlarmHealthStatDto;
import com.selvavel.subway_manager.dto.sys.health.ServiceHeathDto;
import com.selvavel.subway_manager.dto.sys.health.SubsystemHealthDto;
import com.selvavel.subway_manager.dto.sys.health.SummaryHealthDto;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.manager.sys.HealthMonitor;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordStatMapper;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HealthMonitorImpl implements HealthMonitor {

    private final AlarmRecordStatMapper alarmRecordStatMapper;

    @Autowired(required = false)
    public HealthMonitorImpl(AlarmRecordStatMapper alarmRecordStatMapper) {
        this.alarmRecordStatMapper = alarmRecordStatMapper;
    }


    @Override
    public AlarmHealthStatDto checkAlarmHealth(Integer lineCode) {

        QueryWrapper<AlarmRecord> wrapper = new QueryWrapper<>();
        // The line filter is added only when lineCode is non-null, so a null code counts alarms
        // across all lines.
        wrapper.lambda().eq(lineCode != null, AlarmRecord::getLineCode, lineCode);
        List<AlarmRecordCountResult> resultList = alarmRecordStatMapper.countAlarmGroupByLineAlarmLevel(wrapper);

        // Keyed by alarm level so levels 3, 2 and 1 can be read directly below; a level with no
        // alarms has no row and is treated as a count of 0.
        Map<Integer, AlarmRecordCountResult> levelResultMap = MyCollectionUtil.toMap(resultList, AlarmRecordCountResult::getAlarmLevel);

        AlarmHealthStatDto dto = new AlarmHealthStatDto();

        //紧急告警统计
        AlarmRecordCountResult urgentResult = levelResultMap.get(3);
        long urgentCount = urgentResult == null ? 0 : urgentResult.getCount();
        // One penalty point per started block of 10 urgent alarms; dividing by 10.0 keeps the
        // fraction so ceil rounds up: 0 gives 0, 1 and 10 give 1, 11 gives 2.
        int urgentScore = (int) Math.ceil(urgentCount / 10.0);

        dto.setUrgentCount(urgentCount);

        //重要告警统计
        AlarmRecordCountResult seriousResult = levelResultMap.get(2);
        long seriousCount = seriousResult == null ? 0 : seriousResult.getCount();
        // One point per started block of 20 serious alarms, e.g. 25 gives 2.
        int seriousScore = (int) Math.ceil(seriousCount / 20.0);
        dto.setSeriousCount(seriousCount);

      //普通告警统计
        AlarmRecordCountResult commonlyResult = levelResultMap.get(1);
        long commonlyCount = commonlyResult == null ? 0 : commonlyResult.getCount();
        // One point per started block of 50 common alarms, e.g. 120 gives 3.
        int commonlyScore = (int) Math.ceil(commonlyCount / 50.0);
        dto.setCommonlyCount(commonlyCount);

        long count = urgentCount + seriousCount + commonlyCount;
        int score = urgentScore + seriousScore + commonlyScore;
        // Penalties are subtracted from 30 and clamped at 0; with 11 urgent, 25 serious and 120
        // common alarms the penalty is 2 + 2 + 3 = 7 and the score is 23.
        score = 30 - score;
        score = score < 0 ? 0 : score;
        dto.setCount(count);
        dto.setScore((double) score);
        return dto;
    }

    @Override
    public ServiceHeathDto checkServiceHealth(Integer lineCode) {
        return null;
    }

    @Override
    public SubsystemHealthDto checkSubsystemHealth(Integer lineCode) {
        return null;
    }

    @Override
    public SummaryHealthDto checkHealth(Integer lineCode) {
        return null;
    }
}
