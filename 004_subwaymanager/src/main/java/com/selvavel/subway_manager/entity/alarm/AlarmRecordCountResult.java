/*
 * Holds one alarm record count row: a Long total with the line, subsystem, station, alarm type,
 * level, detail, status flags and device type it belongs to.
 */
package com.selvavel.subway_manager.entity.alarm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlarmRecordCountResult {

    private Long count;

    private Integer lineCode;

    private Integer subsystemCode;

    private Integer stationCode;

    private String alarmTypeCode;

    private Integer alarmLevel;

    private String alarmDetailCode;

    /**
     * The three status flags are boxed Integers, so any of them can be null when a row carries no
     * value.
     */
    private Integer isHandled;

    private Integer isUnalarm;

    private Integer isErrorAlarm;

    private Integer deviceTypeCode;
}
