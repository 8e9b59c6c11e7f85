/*
 * Maps one sys_line row: a line's code, name and colour, plus the ip and port of its server, with
 * port kept as a string. No @TableLogic marks isDelete, so MyBatis-Plus does not filter on it.
 * Reads that should skip deleted lines must ask for isDelete 0.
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
 * 线路
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("sys_line")
public class SysLine implements Serializable {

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
     * 线路code码
     */
    private Integer code;
    /**
     * 线路名称
     */
    private String name;
    /**
     * 线路颜色
     */
    private String lineColor;
    /**
     * 线路服务器ip
     */
    private String ip;
    /**
     * 线路服务器端口
     */
    private String port;
    /**
     * 是否删除 0:未删除 1:已删除
     */
    private Integer isDelete;
    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
