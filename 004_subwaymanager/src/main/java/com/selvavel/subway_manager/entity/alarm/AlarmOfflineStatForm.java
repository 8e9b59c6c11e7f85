/*
 * Holds one summary of offline alarm handling statistics: the alarm, fault, unhandled, urgent and
 * urgent-handled counts, the line and station with the most urgent alarms, and the lines with the
 * shortest and longest average handling times along with those times. Lombok generates accessors,
 * equals/hashCode and both constructors, and the all-args constructor takes the fields in
 * declaration order.
 */
package com.selvavel.subway_manager.entity.alarm;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;

/**
 * 离线告警记录处置统计总表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmOfflineStatForm {

    /**
     * The identifier is a date rather than a numeric key, so each summary is keyed by a single
     * date.
     */
    @Id
    private LocalDate id;

    /**
     * 告警总数
     */
    private Long totalCount;

    /**
     * 故障数
     */
    private Long errorCount;

    /**
     * 未处置数
     */
    private Long unAlarmCount;

    /**
     * 紧急数
     */
    private Long urgentCount;

    /**
     * 紧急处置数。
     */
    private Long urgentHandleCount;

    /**
     * 紧急数最多的线路
     */
    private Integer maxUrgentCountLineCode;

    /**
     * 紧急数最多的线路名称
     */
    private String maxUrgentCountLineName;

    /**
     * 紧急数最多的车站
     */
    private Integer maxUrgentCountStationCode;

    /**
     * 紧急数最多的车站
     */
    private String maxUrgentCountStationName;

    /**
     * 平均处置时长最短的线路
     */
    private Integer fastResponseLineCode;


    /**
     * 平均处置时长最短的线路
     */
    private String fastResponseLineName;


    /**
     * 平均处置时长最短的线路的平均处置时长
     */
    private Long fastResponseTime;

    /**
     * 平均处置时长最久的线路
     */
    private Integer slowestResponseLineCode;

    /**
     * 平均处置时长最久的线路
     */
    private String slowestResponseLineName;

    /**
     * 平均处置时长最久的线路的平均处置时长
     */
    private Long slowestResponseTime;

}
