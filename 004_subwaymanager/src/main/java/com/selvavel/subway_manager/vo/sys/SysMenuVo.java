/*
 * Menu node in a tree. It holds the code, name, description, icon path, router name, type, level,
 * sort order, a leaf flag, a deleted flag and the last change time, with child menus in children.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 菜单Vo
 */
@Data
public class SysMenuVo {

    /**
     * id and parentId are both written through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    /**
     * Per the desc, -1 marks a root menu.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "父菜单ID >>> 根节点为-1")
    private Long parentId;

    @ApiJsonData(desc = "菜单编码")
    private String menuCode;

    @ApiJsonData(desc = "菜单名称")
    private String name;

    @ApiJsonData(desc = "菜单描述")
    private String describe;

    @ApiJsonData(desc = "图标路径")
    private String logoPath;

    @ApiJsonData(desc = "路由名称")
    private String routerName;

    /**
     * An Integer flag, not a boolean.
     */
    @ApiJsonData(desc = "是否叶子节点")
    private Integer isLeaf;

    @ApiJsonData(desc = "菜单类型")
    private Integer menuType;

    @ApiJsonData(desc = "层级")
    private Integer level;

    /**
     * The sort position among menus.
     */
    @ApiJsonData(desc = "排序")
    private Integer orders;

    /**
     * 0 means not deleted and 1 means deleted.
     */
    @ApiJsonData(desc = "是否删除 0:未删除 1:已删除")
    private Integer isDelete;

    /**
     * Only query endpoints fill this field.
     */
    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;

    /**
     * Holds the same type, so menus nest to any depth.
     */
    @ApiJsonData(desc = "子菜单")
    private List<SysMenuVo> children;
}
