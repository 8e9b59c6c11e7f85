/*
 * Maps one sys_department row; departments form a tree through parentId, and level and nodeFlag
 * are stored alongside rather than computed. createTime and updateTime carry no fill annotation,
 * so MyBatis-Plus auto-fill leaves them alone and the code that saves a row must set both.
 */
package com.selvavel.subway_manager.entity.sys;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 部门
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("sys_department")
public class SysDepartment implements Serializable {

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
     * 父部门id，-1为根节点
     */
    private Long parentId;
    /**
     * 层级
     */
    private Integer level;
    /**
     * 节点标识，每层两位
     */
    private String nodeFlag;
    /**
     * 部门名称
     */
    private String name;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
}
