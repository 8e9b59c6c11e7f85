/*
 * Maps one sys_device row: a device placed by line, subsystem and vendor codes, with a type code
 * and a status. It extends AlarmRelSimpleInfo, and through callSuper equals and hashCode compare
 * the parent's fields too. Lombok's class-level builder covers only the fields declared here, so
 * inherited values must be set with setters after build(). typeName is not a column of sys_device;
 * MyBatis-Plus leaves it out of inserts and updates, and it holds a value only when a query
 * selects it.
 */
package com.selvavel.subway_manager.entity.sys;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.selvavel.subway_manager.entity.conf.AlarmRelSimpleInfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 设备
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@TableName("sys_device")
public class SysDevice extends AlarmRelSimpleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 设备所属线路code
     */
    private Integer lineCode;
    /**
     * 设备所属系统code
     */
    private Integer subsystemCode;
    /**
     * 设备所属厂家code
     */
    private Integer vendorCode;
    /**
     * 设备类型code
     */
    private String typeCode;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备状态 0:正常
     */
    private Integer status;
    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    /**
     * 设备类型名称（关联查询）
     */
    @TableField(exist = false)
    private String typeName;
}
