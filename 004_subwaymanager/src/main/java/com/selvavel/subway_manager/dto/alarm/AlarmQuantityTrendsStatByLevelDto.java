/*
 * Groups one alarm level, given by code and name, with its series of alarm counts over time.
 */
package com.selvavel.subway_manager.dto.alarm;

import lombok.Data;

import java.util.List;

@Data
public class AlarmQuantityTrendsStatByLevelDto {
    private Integer alarmLevelCode;
    private String alarmLevelName;
    private List<AlarmQuantityTrendsStatDto> statList;
}
