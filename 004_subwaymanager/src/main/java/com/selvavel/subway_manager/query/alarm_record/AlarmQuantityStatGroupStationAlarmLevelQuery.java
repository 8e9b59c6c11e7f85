/*
 * Parameters for alarm counts grouped by station and level, narrowing StatTimeQuery by one line
 * code.
 */
package com.selvavel.subway_manager.query.alarm_record;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AlarmQuantityStatGroupStationAlarmLevelQuery extends StatTimeQuery {

    //路段号
    private Integer lineCode;

}
