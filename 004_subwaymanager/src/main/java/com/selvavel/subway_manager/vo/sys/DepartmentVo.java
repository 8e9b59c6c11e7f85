/*
 * Department node in a tree. Each node carries its id, its parent's id, its level and a node flag,
 * and lists its sub-departments in children.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 部门Vo
 */
@Data
public class DepartmentVo {

    /**
     * id and parentId are both written through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    /**
     * Per the desc, -1 marks a root department.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "父部门ID >>> 根节点为-1")
    private Long parentId;

    @ApiJsonData(desc = "部门名称")
    private String name;

    @ApiJsonData(desc = "层级")
    private Integer level;

    /**
     * The desc gives two characters per level, so a level-3 department has a flag six characters
     * long.
     */
    @ApiJsonData(desc = "节点标识 >>> 每层两位")
    private String nodeFlag;

    @ApiJsonData(desc = "创建时间")
    private Date createTime;

    /**
     * Only query endpoints fill this field.
     */
    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;

    /**
     * Holds the same type, so sub-departments nest to any depth.
     */
    @ApiJsonData(desc = "子部门")
    private List<DepartmentVo> children;
}
