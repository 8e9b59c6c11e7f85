/*
 * Holds one alarm count trend point: a Long count keyed by line, subsystem, station, type, level
 * and an Integer time.
 */
package com.selvavel.subway_manager.entity.alarm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlarmRecordCountTrendResult {

    private Long count;

    private Integer lineCode;

    private Integer subsystemCode;

    private Integer stationCode;

    /**
     * Unlike AlarmRecordCountResult, the alarm type code is an Integer here.
     */
    private Integer alarmTypeCode;

    private Integer alarmLevel;

    private Integer time;
}
