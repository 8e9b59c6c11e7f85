/*
 * Maps one sys_graph_line row: a drawn segment of a topology graph between a start station and an
 * end station on one line, with its style and bend points. The bend points stay a JSON array
 * string and the sizes stay strings, so whoever draws the segment parses them. The eight
 * station-position fields at the end are not columns. MyBatis-Plus leaves them out of inserts and
 * updates, and they carry both ends' graph and geographic coordinates only when a query selects
 * them.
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
 * 拓扑图线段
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("sys_graph_line")
public class SysGraphLine implements Serializable {

    /**
     * Pinned so Java serialization keeps the same version id across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when left null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 创建人
     */
    private Long createBy;
    /**
     * 所属线路code码
     */
    private Integer lineCode;
    /**
     * 起始站code码
     */
    private Integer startStationCode;
    /**
     * 结束站code码
     */
    private Integer endStationCode;
    /**
     * 线类型
     */
    private Integer graphLineType;
    /**
     * 线条状态
     */
    private Integer lineStatus;
    /**
     * 线宽（px）
     */
    private String lineWidth;
    /**
     * 弯角长度（px）
     */
    private String cornerWidth;
    /**
     * 边框颜色
     */
    private String borderColor;
    /**
     * 填充颜色
     */
    private String fillColor;
    /**
     * 备注
     */
    private String remark;
    /**
     * 转折点，JSON数组 [{siteX, siteY}]
     */
    private String transitionNodes;
    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * 起止站位置（关联查询）
     */
    @TableField(exist = false)
    private String startStationX;
    /**
     * Like the other non-column position fields, this is a string with the same type as
     * SysStation's siteY.
     */
    @TableField(exist = false)
    private String startStationY;
    @TableField(exist = false)
    private String endStationX;
    @TableField(exist = false)
    private String endStationY;
    /**
     * Longitude and latitude are strings, matching the type of SysStation's longitude and latitude
     * fields.
     */
    @TableField(exist = false)
    private String startStationLongitude;
    @TableField(exist = false)
    private String startStationLatitude;
    @TableField(exist = false)
    private String endStationLongitude;
    @TableField(exist = false)
    private String endStationLatitude;
}
