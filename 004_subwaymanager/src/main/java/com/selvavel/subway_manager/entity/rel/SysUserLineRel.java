/*
 * Links a user to a line by line code in sys_user_line_rel. Only id, user_id and line_code are
 * persisted; lineName and lineId are exist=false and appear only on joined query results.
 */
package com.selvavel.subway_manager.entity.rel;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 用户与线路关系表
 */
@TableName("sys_user_line_rel")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SysUserLineRel implements Serializable {
    /**
     * ID_WORKER assigns a snowflake-style Long id on insert when id is null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    @TableField(value = "user_id")
    private Long userId;
    @TableField(value = "line_code")
    private Integer lineCode;
    /**
     * 线路名称（关联查询）
     */
    @TableField(exist = false)
    private String lineName;
    /**
     * 关联查询填入的是线路code码
     */
    @TableField(exist = false)
    private Long lineId;

    private static final long serialVersionUID = 1L;
}
