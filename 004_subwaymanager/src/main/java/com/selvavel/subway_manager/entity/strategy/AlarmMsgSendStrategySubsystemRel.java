/*
 * Maps one row of alarm_msg_send_strategy_subsystem_rel, tying a send strategy to one subsystem
 * code through MyBatis-Plus, while Lombok generates the accessors, both constructors and a
 * builder.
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

@TableName(value = "alarm_msg_send_strategy_subsystem_rel")
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class AlarmMsgSendStrategySubsystemRel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.ID_WORKER has MyBatis-Plus generate a distributed numeric id on insert when this
     * field is left null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /*
    关联 alarm_msg_send_strategy 表的主键；
     */
    @TableField(value = "strategy_id")
    private Long strategyId;

    @TableField(value = "subsystem_code")
    private Integer subsystemCode;

    /**
     * INSERT_UPDATE marks the column for auto-fill on every insert and update, taking its value
     * from any registered meta-object handler.
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
