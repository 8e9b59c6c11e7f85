package com.selvavel.subway_manager.query.alarm_record;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 告警数量趋势查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AlarmQuantityTrendQuery extends StatTimeQuery {
}
