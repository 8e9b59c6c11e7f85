/*
 * Holds one row of an alarm-count ranking: the alarm count, its rank position, and the line,
 * station and subsystem codes with their names.
 */
package com.selvavel.subway_manager.dto.alarm;

import lombok.Data;

@Data
public class AlarmQuantityRankingDto {
    private Long count;
    private Integer ranking;

    private Integer lineCode;
    private String lineName;
    private Integer stationCode;
    private String stationName;
    private Integer subsystemCode;
    private String subsystemName;
}
