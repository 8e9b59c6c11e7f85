/*
 * Holds alarm statistics: a total count, a system health score, and separate counts for urgent,
 * serious and common alarms.
 */
package com.selvavel.subway_manager.dto.sys.health;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class AlarmHealthStatDto {
    /**
     * 统计总数
     */
    private Long count;

    /**
     * 系统健康分
     */
    private Double score;

    /**
     * 紧急数量
     */
    private Long urgentCount;

    /**
     * 严重数量
     */
    private Long seriousCount;

    /**
     * 一般数量
     */
    private Long commonlyCount;
}
