/*
 * Maps each row of the alarm_detail_conf table to an object through MyBatis-Plus, with Lombok
 * generating the accessors, the builder and both constructors. Each annotated field is bound to
 * its named column, while alarmTypeName is marked as not existing in the table, so the mapper
 * never reads or writes it. The update_time column is marked for automatic filling on both insert
 * and update.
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
 * The Lombok builder only sets fields declared in this class, so inherited fields must be set
 * through their setters after build().
 */
@TableName("alarm_detail_conf")
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class AlarmDetailConf extends AlarmRelSimpleInfo implements Serializable {
    /**
     * Kept fixed so that instances serialized earlier can still be deserialized after the class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With ID_WORKER, MyBatis-Plus generates a long id on insert when this field is null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 告警详情代码
     */
    @TableField(value = "detail_code")
    private String detailCode;

    /**
     * 描述
     */
    @TableField(value = "detail")
    private String detail;

    /**
     * 处理建议
     */
    @TableField(value = "handle_suggestion")
    private String handleSuggestion;

    /**
     * 告警等级
     */
    @TableField(value = "alarm_level")
    private Integer alarmLevel;

    /**
     * 告警类型编码
     */
    @TableField(value = "alarm_type_code")
    private String alarmTypeCode;

    /**
     * 告警类型名称
     */
    @TableField(exist = false)
    private String alarmTypeName;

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
