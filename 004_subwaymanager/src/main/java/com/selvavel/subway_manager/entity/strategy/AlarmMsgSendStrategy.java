/*
 * Maps one row of alarm_msg_send_strategy, a named notification strategy and its message template.
 * The alarm levels it covers are not stored here but in AlarmMsgSendStrategyAlarmLevelRel rows
 * whose strategyId equals this id.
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
 * 系统通知消息发送策略
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("alarm_msg_send_strategy")
public class AlarmMsgSendStrategy implements Serializable {

    /**
     * Pinned so Java serialization does not derive a new version id each time the class is
     * recompiled with changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when left null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 策略名称
     */
    private String name;

    /**
     * 消息模板
     */
    private String msgTemplate;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

}
