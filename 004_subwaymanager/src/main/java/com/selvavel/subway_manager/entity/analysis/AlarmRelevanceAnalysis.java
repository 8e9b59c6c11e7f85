/*
 * Maps an alarm_relevance_analysis row that ties a scope of line, subsystem, station, alarm type,
 * detail and device to reason ids packed into one string. The type field holds an enum code, and
 * Lombok supplies the builder and both constructors.
 */
package com.selvavel.subway_manager.entity.analysis;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 告警关联分析(结果与原因)
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("alarm_relevance_analysis")
public class AlarmRelevanceAnalysis implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID_WORKER has MyBatis-Plus assign a snowflake-style Long id on insert when none is set.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 类型 AlarmRelevanceAnalysisTypeEnum
     */
    private Integer type;

    /**
     * 原因id(逗号分隔)
     */
    private String reasonId;

    private Integer lineCode;

    private Integer subsystemCode;

    private Integer stationCode;

    private String alarmTypeCode;

    private String alarmDetailCode;

    private Long deviceId;
}
