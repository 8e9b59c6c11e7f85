/*
 * Maps one role-to-menu link in sys_role_menu_rel, keyed by its own generated id rather than by
 * the role and menu pair.
 */
package com.selvavel.subway_manager.entity.rel;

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
 * 角色与菜单关系表
 */
@TableName("sys_role_menu_rel")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SysRoleMenuRel implements Serializable {
    /**
     * ID_WORKER assigns a snowflake-style Long id on insert when id is null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    @TableField(value = "role_id")
    private Long roleId;
    @TableField(value = "menu_id")
    private Long menuId;
    /**
     * INSERT_UPDATE fill lets a registered MyBatis-Plus meta-object handler set this value on both
     * insert and update.
     */
    @TableField(value = "update_time",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    private static final long serialVersionUID = 1L;
}
