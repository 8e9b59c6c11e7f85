package com.selvavel.subway_manager.query.alarm_record;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 告警状态统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AlarmStatusStartQuery extends StatTimeQuery {
}
