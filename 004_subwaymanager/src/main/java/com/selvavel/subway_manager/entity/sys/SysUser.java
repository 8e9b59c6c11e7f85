/*
 * Maps one sys_user row: an account, its password digest, a display name, and the ids of the
 * user's department and role. departmentName and roleName are not columns, so MyBatis-Plus leaves
 * them out of inserts and updates, and they are filled only when a query selects them. No salt
 * field exists on this entity.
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
 * 用户
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("sys_user")
public class SysUser implements Serializable {

    /**
     * Pinned so Java serialization keeps the same version id across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when left null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 账号
     */
    private String account;
    /**
     * 密码（加盐md5）
     */
    private String password;
    /**
     * 姓名
     */
    private String name;
    /**
     * 所属部门id
     */
    private Long departmentId;
    /**
     * 角色id
     */
    private Long roleId;
    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    /**
     * 部门名称（关联查询）
     */
    @TableField(exist = false)
    private String departmentName;
    /**
     * 角色名称（关联查询）
     */
    @TableField(exist = false)
    private String roleName;
}
