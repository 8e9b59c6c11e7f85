package com.selvavel.subway_manager.query.alarm_record;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按线路统计各告警等级数量查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AlarmQuantityStatGroupLineAlarmLevelQuery extends StatTimeQuery {
}
