/*
 * Maps one sys_station row: a station's code and name, its x/y position on the topology graph and
 * its longitude and latitude, with all four positions stored as strings. isDelete has no
 * @TableLogic, so reads that should skip deleted stations must filter on 0 themselves.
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
 * 车站
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("sys_station")
public class SysStation implements Serializable {

    /**
     * Pinned so Java serialization keeps the same version id across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 车站code码
     */
    private Integer code;
    /**
     * 车站名称
     */
    private String name;
    /**
     * 拓扑图x轴位置
     */
    private String siteX;
    /**
     * 拓扑图y轴位置
     */
    private String siteY;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 是否删除 0:未删除 1:已删除
     */
    private Integer isDelete;
    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
