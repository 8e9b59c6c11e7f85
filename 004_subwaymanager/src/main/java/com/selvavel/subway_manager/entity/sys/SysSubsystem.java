/*
 * Maps one sys_subsystem row: a subsystem's code, name and delete flag. lineName, ip and port are
 * not columns of sys_subsystem; MyBatis-Plus leaves them out of inserts and updates, and they hold
 * values only when a query selects them. isDelete has no @TableLogic, so deleted subsystems come
 * back unless a query filters on 0.
 */
package com.selvavel.subway_manager.entity.sys;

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
 * 子系统
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("sys_subsystem")
public class SysSubsystem implements Serializable {

    /**
     * Pinned so the serialized form keeps one version id across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 子系统code码
     */
    private Integer code;
    /**
     * 子系统名称
     */
    private String name;
    /**
     * 是否删除 0:未删除 1:已删除
     */
    private Integer isDelete;
    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    /**
     * 线路名称（关联查询）
     */
    @TableField(exist = false)
    private String lineName;
    /**
     * 子系统ip（关联查询）
     */
    @TableField(exist = false)
    private String ip;
    /**
     * 子系统端口（关联查询）
     */
    @TableField(exist = false)
    private String port;
}
