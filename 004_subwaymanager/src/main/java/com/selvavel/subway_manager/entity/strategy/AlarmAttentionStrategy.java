/*
 * Maps an alarm_attention_strategy row that marks which alarms need attention. It scopes alarms by
 * line, station and subsystem, and narrows them with optional vendor, level, alarm type and detail
 * filters. It implements the platform's IAlarmAttentionStrategy. The update time is filled by
 * MyBatis-Plus on both insert and update.
 */
package com.selvavel.subway_manager.entity.strategy;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmAttentionStrategy;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 报警关注策略
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("alarm_attention_strategy")
public class AlarmAttentionStrategy implements IAlarmAttentionStrategy {

    private static final long serialVersionUID = 1L;

    /**
     * ID_WORKER assigns a snowflake-style Long id on insert when id is null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 线路code
     */
    private Integer lineCode;

    /**
     * 车站code
     */
    private Integer stationCode;

    /**
     * 子系统code
     */
    private Integer subsystemCode;

    /**
     * 厂家code，为空表示全部
     */
    private Integer vendorCode;

    /**
     * 告警级别，为空表示全部
     */
    private Integer alarmLevel;

    /**
     * 告警类型code，为空表示全部
     */
    private String alarmTypeCode;

    /**
     * 告警明细code，为空表示全部
     */
    private String alarmDetailCode;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

}
