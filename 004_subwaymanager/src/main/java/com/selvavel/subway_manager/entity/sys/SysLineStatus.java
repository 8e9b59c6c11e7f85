/*
 * Database entity for one collected status record of a metro line, mapped by MyBatis-Plus to the
 * sys_line_status table. Lombok generates accessors, equals/hashCode, a builder and both
 * constructors. Memory, CPU and disk figures are held as strings, so any arithmetic on them needs
 * parsing first.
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
 * <p>
 * 线路状态采集信息
 * </p>
 *
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Data
@TableName("sys_line_status")
public class SysLineStatus implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * MyBatis-Plus assigns a numeric id from its worker-id generator on insert when this field is
     * null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 线路类型
     */
    @TableField("line_type")
    private Integer lineType;
    /**
     * 线路编码
     */
    @TableField("line_code")
    private Integer lineCode;
    /**
     * 状态
     */
    @TableField("status")
    private Integer status;
    /**
     * 总共内存
     */
    @TableField("total_memory")
    private String totalMemory;
    /**
     * 已用内存
     */
    @TableField("used_memory")
    private String usedMemory;
    /**
     * 总共CPU
     */
    @TableField("total_cpu")
    private String totalCpu;
    /**
     * 已用CPU
     */
    @TableField("used_cpu")
    private String usedCpu;

    /**
     * 磁盘存储详情
     */
    @TableField("disk_storage_detail")
    private String diskStorageDetail;

    /**
     * 最后更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

}
