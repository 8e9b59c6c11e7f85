/*
 * Builds grouped aggregates over alarm_record: counts per line, station, subsystem, alarm type,
 * device type or status flag, mostly split further by alarm level, plus average response times.
 * Every query is fixed text except ${ew.customSqlSegment}. There MyBatis-Plus inserts the caller's
 * wrapper condition, including its WHERE keyword when it has conditions, and binds the condition
 * values as parameters. The caller therefore decides which records count, and these methods decide
 * only how they are grouped. All but the device-type query read alarm_record alone, so a group
 * with no matching records yields no row rather than a zero.
 */
package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Results come back as whole lists with no paging. Each row holds an aggregate plus its grouping
 * columns, and fields not in the select stay unset.
 */
public interface AlarmRecordStatMapper extends BaseMapper<AlarmRecord> {

    /**
     * The wrapper text is placed before group by, so the wrapper should carry only conditions. An
     * ordering or grouping it renders would land ahead of this group by clause.
     */
    @Select({
            "select\n",
            "count(alarm_record.id) as count,line_code\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by line_code\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByLine(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,line_code,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by line_code,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByLineAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,station_code\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by station_code\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByStation(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,station_code,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by station_code,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByStationAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,subsystem_code\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by subsystem_code\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupBySubsystem(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,subsystem_code,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by subsystem_code,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupBySubsystemAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,alarm_type_code,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by alarm_type_code,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByAlarmTypeAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    /**
     * The flag columns is_unalarm, is_handled and is_error_alarm are grouped as stored, so a null
     * flag forms its own group, apart from any set value.
     */
    @Select({
            "select\n",
            "count(alarm_record.id) as count,is_unalarm,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by is_unalarm,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByIsUnAlarmAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,is_handled,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by is_handled,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByIsHandledAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,is_error_alarm,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by is_error_alarm,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByIsErrorAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    /**
     * Station codes are grouped together with line_code, so the same station code under two lines
     * gives separate rows.
     */
    @Select({
            "select\n",
            "count(alarm_record.id) as count,line_code,station_code,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by line_code,station_code,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByLineStationAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,station_code,is_unalarm,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by station_code,is_unalarm,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByStationIsUnalarmAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,station_code,is_handled,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by station_code,is_handled,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByStationHandleStatusAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,subsystem_code,is_error_alarm,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by subsystem_code,is_error_alarm,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupBySubsystemErrorAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,subsystem_code,is_unalarm,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by subsystem_code,is_unalarm,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupBySubsystemIsUnalarmAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,subsystem_code,is_handled,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by subsystem_code,is_handled,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupBySubsystemHandleStatusAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,alarm_type_code,is_unalarm,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by alarm_type_code,is_unalarm,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByAlarmTypeIsUnalarmAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "count(alarm_record.id) as count,alarm_type_code,is_handled,alarm_level\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by alarm_type_code,is_handled,alarm_level\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByAlarmTypeHandleStatusAlarmLevel(
            @Param("ew") Wrapper wrapper
    );

    /**
     * Averages the filtered records per line and returns them as AlarmRecord rows with only
     * response_time and line_code set. SQL avg skips null response times, so a line whose records
     * all lack one gets a null average.
     */
    @Select({
            "select\n",
            "avg(response_time) as response_time,line_code\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by line_code"
    })
    public List<AlarmRecord> avgAlarmRecordResponseTimeByLine(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "avg(response_time) as response_time,station_code\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by station_code"
    })
    public List<AlarmRecord> avgAlarmRecordResponseTimeByStation(
            @Param("ew") Wrapper wrapper
    );

    @Select({
            "select\n",
            "avg(response_time) as response_time,subsystem_code\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "group by subsystem_code"
    })
    public List<AlarmRecord> avgAlarmRecordResponseTimeBySubsystem(
            @Param("ew") Wrapper wrapper
    );

    /**
     * The right join onto sys_device keeps each device, count(alarm_record.id) is 0 for a device
     * without alarms, and the counts are summed per d.type_code. The wrapper's WHERE runs after
     * the join, so a condition on alarm_record columns removes the unmatched device rows, whose
     * alarm columns are null. A bare id in the wrapper would be ambiguous here, since both tables
     * have one.
     */
    @Select({
            "select\n",
            "count(alarm_record.id) as count,d.type_code as device_type_code\n",
            "from alarm_record\n",
            "right join sys_device as d on d.id = alarm_record.device_id\n",
            "${ew.customSqlSegment}\n",
            "group by d.type_code\n"
    })
    public List<AlarmRecordCountResult> countAlarmGroupByDeviceType(
            @Param("ew") Wrapper wrapper
    );

}
