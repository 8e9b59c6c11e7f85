/*
 * Maps one row of table alarm_msg_send_strategy_item through MyBatis-Plus as a child entry of the
 * strategy named by strategyId. Each entry holds a send type, a send order, a time value, and a
 * receiver id with its receiver type. Lombok generates the accessors, a builder and both
 * constructors. ID_WORKER assigns the id on insert when it is absent, and updateTime is filled on
 * both insert and update.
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
 * 系统通知消息发送策略子表
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("alarm_msg_send_strategy_item")
public class AlarmMsgSendStrategyItem implements Serializable {

    /**
     * Pinned so instances serialized before compatible field edits can still be read back, instead
     * of relying on a computed default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 策略表id
     */
    @TableField("strategy_id")
    private Long strategyId;


    /**
     * 发送方式
     */
    @TableField("send_type")
    private Integer sendType;

    /**
     * 发送序号
     */
    @TableField("send_order")
    private Integer sendOrder;

    /**
     * 发送时间
     */
    @TableField("time")
    private Integer time;

    /**
     * 接受人id
     */
    @TableField("receiver_id")
    private Long receiverId;

    /**
     * 接受类型
     */
    @TableField("receiver_type")
    private Integer receiverType;


    /**
     * 更新时间
     */
    @TableField(value = "update_time",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

}
