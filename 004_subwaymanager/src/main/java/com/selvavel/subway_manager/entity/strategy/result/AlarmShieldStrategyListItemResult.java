package com.selvavel.subway_manager.entity.strategy.result;

import com.baomidou.mybatisplus.annotation.TableField;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;
import lombok.Data;

import java.util.Date;

/*
报警屏蔽策略列表的单项查询结果的entity类，用作查询数据库结果的映射对象
 */
@Data
public class AlarmShieldStrategyListItemResult implements AlarmStrategy {

    @TableField(value = "id")
    private Long id;

    @TableField(value = "alarm_level")
    private Integer alarmLevel;

    @TableField(value = "alarm_type_code")
    private String alarmTypeCode;

    @TableField(value = "alarm_detail_code")
    private String alarmDetailCode;

    @TableField(value = "line_code")
    private Integer lineCode;

    @TableField(value = "station_code")
    private Integer stationCode;

    @TableField(value = "subsystem_code")
    private Integer subsystemCode;

    @TableField(value = "vendor_code")
    private Integer vendorCode;

    @TableField(value = "start_time")
    private Date startTime;

    @TableField(value = "end_time")
    private Date endTime;

}
