/*
 * Maps an alarm_type_conf row: a type code and name tied to one line, subsystem and vendor.
 * Lombok's @Builder covers only the fields declared here, not those inherited from
 * AlarmRelSimpleInfo. update_time is marked INSERT_UPDATE, so a registered MyBatis-Plus fill
 * handler sets it on both insert and update.
 */
package com.selvavel.subway_manager.entity.conf;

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
 * 告警类型配置，每条线路/子系统/厂家各一行
 */
@TableName("alarm_type_conf")
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class AlarmTypeConf extends AlarmRelSimpleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID_WORKER has MyBatis-Plus assign a snowflake-style Long id on insert when none is set.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 告警类型编码
     */
    @TableField(value = "type_code")
    private String typeCode;

    /**
     * 告警类型名称
     */
    @TableField(value = "type_name")
    private String typeName;

    /**
     * 所属线路
     */
    @TableField(value = "line_code")
    private Integer lineCode;

    /**
     * 所属子系统
     */
    @TableField(value = "subsystem_code")
    private Integer subsystemCode;

    /**
     * 供应商代码
     */
    @TableField(value = "vendor_code")
    private Integer vendorCode;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
