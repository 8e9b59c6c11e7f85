/*
 * Represents one row of the alarm_record table, mapped by MyBatis-Plus, with Lombok generating
 * accessors, both constructors and a builder. Numeric codes for line, station, subsystem and
 * vendor sit beside their display names, and timestamps, integer flags and counters describe the
 * alarm's state. It also serves as alarm-strategy source data by exposing its first occurrence
 * time as the alarm time.
 */
package com.selvavel.subway_manager.entity.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * @Title: 警报记录实体
 * @Package com.selvavel.subway_manager.entity.alarm
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@TableName("alarm_record")
@Builder
public class AlarmRecord implements Serializable, AlarmStrategySourceData {
    private static final long serialVersionUID = 1L;
    /**
     * Primary key; with IdType.ID_WORKER, MyBatis-Plus generates a numeric id on insert when none
     * is set. It is separate from the string alarmRecordId column below.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    @TableField("line_code")
    private Integer lineCode;

    @TableField("alarm_line_name")
    private String alarmLineName;

    @TableField("alarm_station_name")
    private String alarmStationName;

    @TableField("alarm_subsystem_name")
    private String alarmSubsystemName;

    @TableField("alarm_vendor_name")
    private String alarmVendorName;

    @TableField("alarm_type_name")
    private String alarmTypeName;

    @TableField("alarm_detail_name")
    private String alarmDetailName;

    @TableField("subsystem_code")
    private Integer subsystemCode;

    @TableField("vendor_code")
    private Integer vendorCode;

    @TableField("station_code")
    private Integer stationCode;

    @TableField("device_id")
    private Long deviceId;

    @TableField("handle_suggestion")
    private String handleSuggestion;

    @TableField("device_name")
    private String deviceName;

    @TableField("device_type_name")
    private String deviceTypeName;

    @TableField("device_type_code")
    private String deviceTypeCode;

    @TableField(value = "alarm_record_id")
    private String alarmRecordId;

    @TableField(value = "alarm_location")
    private String alarmLocation;

    @TableField(value = "alarm_type_code")
    private String alarmTypeCode;

    @TableField(value = "alarm_detail_code")
    private String alarmDetailCode;

    @TableField(value = "alarm_level")
    private Integer alarmLevel;

    @TableField(value = "alarm_first_time")
    private Date alarmFirstTime;

    @TableField(value = "alarm_end_time")
    private Date alarmEndTime;

    @TableField(value = "alarm_recover_time")
    private Date alarmRecoverTime;

    @TableField(value = "alarm_repeat_count")
    private Integer alarmRepeatCount;

    @TableField(value = "alarm_confirm_user")
    private Long alarmConfirmUser;

    /**
     * exist = false keeps this property out of generated SQL. Only the alarmConfirmUser id is
     * stored, so this name is never read from alarm_record.
     */
    @TableField(exist = false)
    private String alarmConfirmUserName;

    @TableField(value = "alarm_confirm_time")
    private Date alarmConfirmTime;

    /**
     * The is_* flags are Integer wrappers rather than primitives, so a row without a value comes
     * back as null, not 0.
     */
    @TableField(value = "is_system_confirm")
    private Integer isSystemConfirm;

    @TableField(value = "is_unalarm")
    private Integer isUnalarm;

    @TableField(value = "is_handled")
    private Integer isHandled;

    @TableField(value = "is_shield")
    private Integer isShield;

    @TableField(value = "is_attention")
    private Integer isAttention;

    @TableField(value = "is_error_alarm")
    private Integer isErrorAlarm;

    @TableField(value = "response_time")
    private Long responseTime;

    /**
     * Marked for MyBatis-Plus auto-fill on update operations. The value is supplied only if a
     * meta-object handler fills it.
     */
    @TableField(value = "update_time", fill =  FieldFill.UPDATE)
    private Date updateTime;

    /**
     * Marked for MyBatis-Plus auto-fill on insert only, so later updates leave the creation time
     * unchanged.
     */
    @TableField(value = "create_time", fill =  FieldFill.INSERT)
    private Date createTime;

    @TableField(value = "span_time")
    private Long spanTime;

    /**
     * Fulfils AlarmStrategySourceData by reporting alarmFirstTime. serialize = false stops
     * fastjson from emitting an extra alarmTime property that would duplicate alarmFirstTime.
     */
    @Override
    @JSONField(serialize = false)
    public Date getAlarmTime() {
        return alarmFirstTime;
    }
}
