/*
 * Maps the sys_device_type_dict table to a Lombok builder entity that adds line, subsystem, vendor
 * and type-code fields to the fields it inherits from AlarmRelSimpleInfo. Equality and hash code
 * include the inherited fields as well. The id uses MyBatis-Plus ID_WORKER generation, and
 * update_time is marked for auto-fill on insert and update. The describe column name is
 * backtick-quoted so the SQL keyword is read as a column.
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
 * <p>
 * 设备类型库
 * </p>
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@EqualsAndHashCode(callSuper = true)
@TableName("sys_device_type_dict")
public class SysDeviceTypeDict extends AlarmRelSimpleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 设备所属线路code
     */
    @TableField("line_code")
    private Integer lineCode;

    /**
     * 设备所属系统code
     */
    @TableField("subsystem_code")
    private Integer subsystemCode;

    /**
     * 设备所属厂家code
     */
    @TableField("vendor_code")
    private Integer vendorCode;

    /**
     * 设备类型的code
     */
    @TableField("type_code")
    private String typeCode;

    /**
     * 设备类型名字
     */
    @TableField("name")
    private String name;

    /**
     * 设备类型描述
     */
    @TableField("`describe`")
    private String describe;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * Builds a composite key from the four codes that place a type within a line, subsystem and
     * vendor, so a type code can be told apart across those scopes.
     */
    public String getUniqueKey(){
        return lineCode+"-"+subsystemCode+"-"+vendorCode+"-"+typeCode;
    }

}
