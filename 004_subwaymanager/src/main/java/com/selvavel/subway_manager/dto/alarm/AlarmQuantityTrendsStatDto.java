/*
 * Pairs an alarm count with the time coordinate label it belongs to.
 */
package com.selvavel.subway_manager.dto.alarm;

import lombok.Data;

@Data
public class AlarmQuantityTrendsStatDto{
    private Long count;
    private String timeCoordinate;
}
