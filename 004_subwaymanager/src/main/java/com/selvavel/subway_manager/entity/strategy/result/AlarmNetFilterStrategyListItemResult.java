/*
 * Carries one alarm-strategy row as a list item, with each field bound to its column through
 * MyBatis-Plus @TableField and Lombok @Data generating the accessors. It implements AlarmStrategy,
 * so platform code can take it as a strategy. It holds the matching keys (line, subsystem,
 * station, vendor, alarm level, type and detail codes) and two time limits: weekly fields that use
 * time of day, and a full start/end Date range.
 */
package com.selvavel.subway_manager.entity.strategy.result;

import com.baomidou.mybatisplus.annotation.TableField;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;
import lombok.Data;

import java.time.LocalTime;
import java.util.Date;

@Data
public class AlarmNetFilterStrategyListItemResult implements AlarmStrategy {

    @TableField("id")
    private Long id;

    @TableField("line_code")
    private Integer lineCode;

    @TableField("subsystem_code")
    private Integer subsystemCode;

    @TableField("station_code")
    private Integer stationCode;

    @TableField("vendor_code")
    private Integer vendorCode;

    @TableField("alarm_level")
    private Integer alarmLevel;

    @TableField("alarm_type_code")
    private String alarmTypeCode;

    @TableField("alarm_detail_code")
    private String alarmDetailCode;

    @TableField("is_every_week")
    private Integer isEveryWeek;

    @TableField("week_type")
    private Integer weekType;

    /**
     * Weekly bounds are LocalTime values, so they carry no date; the absolute range is kept in
     * startTime and endTime.
     */
    @TableField("week_start_time")
    private LocalTime weekStartTime;

    @TableField("week_end_time")
    private LocalTime weekEndTime;

    @TableField("start_time")
    private  Date startTime;

    @TableField("end_time")
    private Date endTime;
}
