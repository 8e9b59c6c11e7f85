package com.selvavel.subway_manager.query.alarm_record;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按子系统统计告警数量查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AlarmQuantityStatGroupSubsystemQuery extends StatTimeQuery {
}
