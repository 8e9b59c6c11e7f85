/*
 * Maps one row of sms_push_log for MyBatis-Plus. Lombok generates the accessors, both constructors
 * and a builder. The builder relies on the all-args constructor, because the no-args constructor
 * is also present.
 */
package com.selvavel.subway_manager.entity.log;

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
 * 短信推送日志表
 *
 */
@Data
@TableName("sms_push_log")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SmsPushLog implements Serializable {
    /**
     * Fixed version for Java serialization. Changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 短信ID， 主键
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 告警ID
     */
    @TableField(value = "alarm_id")
    private Long alarmId;

    /**
     * 短信标题
     */
    @TableField(value = "title")
    private String title;

    /**
     * 短信内容
     */
    @TableField(value = "content")
    private String content;

    /**
     * 推送时间
     */
    @TableField(value = "push_time")
    private Date pushTime;

    /**
     * 推送类型
     */
    @TableField(value = "push_type")
    private Integer pushType;

    /**
     * 触发推送人的ID
     */
    @TableField(value = "pusher_id")
    private Long pusherId;

    /**
     * An Integer flag. The codes it takes are not defined in this class.
     */
    @TableField(value = "is_by_sys")
    private Integer isBySys;

    @TableField(value = "status")
    private Integer status;

    /**
     * The accepter's id, kept next to pusherId.
     */
    @TableField(value = "accepter_id")
    private Long accepterId;

    @TableField(value = "push_rule")
    private Long pushRule;

    /**
     * Filled on update only if a MyBatis-Plus meta-object handler sets it. Otherwise it stays as
     * given.
     */
    @TableField(value = "update_time", fill = FieldFill.UPDATE)
    private Date updateTime;

    /**
     * Filled on insert by the same handler mechanism, and left untouched by updates.
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;
}
