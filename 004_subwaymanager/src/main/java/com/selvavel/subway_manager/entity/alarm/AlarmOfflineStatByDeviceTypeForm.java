/*
 * Holds one date's alarm statistics: totals, the subsystem and device type with the most urgent
 * alarms, and the fastest-responding line with its response time, as plain fields.
 */
package com.selvavel.subway_manager.entity.alarm;

import java.time.LocalDate;

import org.springframework.data.annotation.Id;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field; the all-args
 * constructor takes the fields in declaration order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmOfflineStatByDeviceTypeForm {

    /**
     * The Spring Data identifier is the date itself, so each date maps to one record.
     */
    @Id
    private LocalDate id;

    /**
     * 总警告数
     */
    private Long totalCount;

    private Long errorCount;

    /**
     * 最多告警子系统编码
     */
    private Integer maxUrgentCountSubsystemCode;

    /**
     * 最多告警子系统名称
     */
    private String maxUrgentCountSubsystemName;

    /**
     * 最多告警设备类型
     */
    private Integer maxUrgentCountDeviceType;

    /**
     * 最多告警设备类型名称
     */
    private String maxUrgentCountDeviceTypeName;

    /**
     * 最快响应线路编码
     */
    private Integer fastResponseLineCode;

    /**
     * 最快响应线路名称
     */
    private String fastResponseLineName;

    /**
     * 最快响应时间
     */
    private Long fastResponseTime;

}
