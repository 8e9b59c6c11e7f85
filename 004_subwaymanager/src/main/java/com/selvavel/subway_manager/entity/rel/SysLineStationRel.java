/*
 * Maps one row of sys_line_station_rel, which places a station (by station code) on a line (by
 * line code) at a given position. Lombok generates the accessors, constructors, builder and
 * toString, and MyBatis-Plus maps each field to the column named in its annotation.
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
 * @TableName sys_line_station_rel
 * 线路与车站关系表
 */
@TableName("sys_line_station_rel")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class SysLineStationRel implements Serializable {
    /**
     * With ID_WORKER, MyBatis-Plus generates a 64-bit id on insert when this is null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    @TableField(value = "line_code")
    private Integer lineCode;
    @TableField(value = "station_code")
    private Integer stationCode;
    /**
     * The column name order is a SQL keyword, so it is backtick-quoted to keep generated
     * statements parseable.
     */
    @TableField(value = "`order`")
    private Integer order;
    @TableField(value = "update_time",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    private static final long serialVersionUID = 1L;
}
