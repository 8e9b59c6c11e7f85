/*
 * Maps one row of sys_line_subsystem_rel, linking a line code to a subsystem code and a vendor
 * code, with an ip, port and x/y site values all held as strings. Lombok supplies the accessors,
 * constructors, builder and toString, while the MyBatis-Plus annotations bind fields to columns.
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
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * @TableName sys_line_subsystem_rel
 */
@TableName(value ="sys_line_subsystem_rel")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class SysLineSubsystemRel implements Serializable {
    /**
     * When null on insert, MyBatis-Plus assigns a generated 64-bit id.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    @TableField(value = "line_code")
    private Integer lineCode;
    @TableField(value = "subsystem_code")
    private Integer subsystemCode;
    @TableField(value = "vendor_code")
    private Integer vendorCode;
    @TableField(value = "ip")
    private String ip;
    /**
     * Stored as a String, so no numeric range check happens here.
     */
    @TableField(value = "port")
    private String port;
    @TableField(value = "site_x")
    private String siteX;
    @TableField(value = "site_y")
    private String siteY;
    /**
     * INSERT_UPDATE marks this for the MyBatis-Plus fill hook on both inserts and updates.
     */
    @TableField(value = "update_time",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;


    private static final long serialVersionUID = 1L;
}
