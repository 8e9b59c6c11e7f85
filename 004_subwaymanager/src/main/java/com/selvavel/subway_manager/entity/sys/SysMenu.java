/*
 * Maps one sys_menu row; menus form a tree through parentId. level, isLeaf and orders are stored
 * rather than derived, so code that adds or moves a menu has to keep them in step with the tree.
 * The describe column name is quoted with backticks because DESCRIBE is a reserved word in
 * MySQL-style SQL. isDelete has no @TableLogic, so generated queries return deleted menus unless
 * they filter on 0.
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
 * 菜单
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("sys_menu")
public class SysMenu implements Serializable {

    /**
     * Pinned so Java serialization keeps the same version id across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 父菜单id，-1为根节点
     */
    private Long parentId;
    /**
     * 菜单编码
     */
    private String menuCode;
    /**
     * 菜单名称
     */
    private String name;
    /**
     * 菜单描述
     */
    @TableField("`describe`")
    private String describe;
    /**
     * 图标路径
     */
    private String logoPath;
    /**
     * 路由名称
     */
    private String routerName;
    /**
     * 是否叶子节点
     */
    private Integer isLeaf;
    /**
     * 菜单类型（维护类型）
     */
    private Integer menuType;
    /**
     * 层级
     */
    private Integer level;
    /**
     * 排序
     */
    private Integer orders;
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
