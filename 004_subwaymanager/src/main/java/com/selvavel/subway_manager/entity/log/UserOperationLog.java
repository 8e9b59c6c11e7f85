/*
 * Maps user_operation_log, persisting only a generated id and the user id. The account and
 * department name are exist=false fields that only joined queries fill; unlike the login log,
 * there is no personal name.
 */
package com.selvavel.subway_manager.entity.log;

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
 * 用户操作日志
 */
@Data
@TableName("user_operation_log")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserOperationLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID_WORKER assigns a snowflake-style Long id on insert when id is null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 用户ID
     */
    @TableField(value = "user_id")
    private Long userId;

    /**
     * 用户账号（关联查询）
     */
    @TableField(exist = false)
    private String userName;

    /**
     * 部门名称（关联查询）
     */
    @TableField(exist = false)
    private String departmentName;
}
