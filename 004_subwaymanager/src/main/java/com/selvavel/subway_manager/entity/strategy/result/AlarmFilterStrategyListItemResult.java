/*
 * Holds one alarm filter strategy as a list row, with each field bound to a database column
 * through MyBatis-Plus @TableField. The row implements the platform AlarmStrategy type. Line,
 * subsystem, station, vendor, level, type and detail code give the match conditions. Start and end
 * dates, a weekly flag, a week type and LocalTime bounds give the time window.
 */
package com.selvavel.subway_manager.entity.strategy.result;

import com.baomidou.mybatisplus.annotation.TableField;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;
import lombok.Data;

import java.time.LocalTime;
import java.util.Date;

/**
 * The class declares no methods, so Lombok's generated accessors must serve AlarmStrategy callers,
 * and renaming a field changes those accessor names.
 */
@Data
public class AlarmFilterStrategyListItemResult implements AlarmStrategy {

    //数据库主键
    @TableField("id")
    private Long id;
    //线路
    @TableField("line_code")
    private Integer lineCode;
    //子系统
    @TableField("subsystem_code")
    private Integer subsystemCode;
    //车站
    @TableField("station_code")
    private Integer stationCode;
    //生产商
    @TableField("vendor_code")
    private Integer vendorCode;
    //告警等级
    @TableField("alarm_level")
    private Integer alarmLevel;
    //告警类型编号
    @TableField("alarm_type_code")
    private String alarmTypeCode;
    //告警信息编码
    @TableField("alarm_detail_code")
    private String alarmDetailCode;

    //开始时间
    @TableField("start_time")
    private Date startTime;
    //结束时间
    @TableField("end_time")
    private Date endTime;
    //每周一直是否有效
    @TableField("is_every_week")
    private Integer isEveryWeek;
    //周类型
    @TableField("week_type")
    private Integer weekType;
    //周开始时间
    @TableField("week_start_time")
    private LocalTime weekStartTime;
    //周结束时间
    @TableField("week_end_time")
    private LocalTime weekEndTime;
}
