/*
 * Maps one row of table alarm_msg_send_strategy_alarm_type_rel through MyBatis-Plus, linking a
 * strategy id to an alarm type code along with line, subsystem and vendor codes. Lombok generates
 * the accessors, equals and hashCode, a builder and both constructors. When a row is inserted
 * without an id, MyBatis-Plus's ID_WORKER generator assigns one, and updateTime is marked for
 * automatic fill on both insert and update.
 */
package com.selvavel.subway_manager.entity.strategy;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统通知消息发送策略与告警类型关联
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("alarm_msg_send_strategy_alarm_type_rel")
public class AlarmMsgSendStrategyAlarmTypeRel implements Serializable {

    /**
     * Fixed so Java serialization does not derive a UID from the class shape, which would change
     * with edits to the fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 策略id
     */
    @TableField("strategy_id")
    private Long strategyId;


    /**
     * 告警码
     */
    @TableField("alarm_type_code")
    private String alarmTypeCode;

    /**
     * 线路code
     */
    @TableField("line_code")
    private Integer lineCode;

    /**
     * 子系统code
     */
    @TableField("subsystem_code")
    private Integer subsystemCode;

    /**
     * 厂商
     */
    @TableField("vendor_code")
    private Integer vendorCode;

    /**
     * 更新时间
     */
    @TableField(value = "update_time",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

}
