/*
 * Maps one row of table alarm_msg_send_strategy_line_rel through MyBatis-Plus, linking a strategy
 * id to a single line code, so a strategy covering several lines needs one row per line. Lombok
 * supplies the accessors, a builder and both constructors. ID_WORKER supplies the id on insert,
 * and updateTime is filled on both insert and update.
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
 * 系统通知消息发送策略与线路关联
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("alarm_msg_send_strategy_line_rel")
public class AlarmMsgSendStrategyLineRel implements Serializable {

    /**
     * Explicit UID, so deserialization does not depend on a generated value.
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
     * 线路code
     */
    @TableField("line_code")
    private Integer lineCode;

    /**
     * 更新时间
     */
    @TableField(value = "update_time",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

}
