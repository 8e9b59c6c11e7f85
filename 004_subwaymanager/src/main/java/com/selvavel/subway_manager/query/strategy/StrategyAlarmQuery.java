/*
 * Two package-private integer lists, alarm levels and alarm type ids, with no generated accessors.
 */
package com.selvavel.subway_manager.query.strategy;

import java.util.List;

public class StrategyAlarmQuery {
    List<Integer> alarmLevels;
    List<Integer> alarmTypeIds;
}
