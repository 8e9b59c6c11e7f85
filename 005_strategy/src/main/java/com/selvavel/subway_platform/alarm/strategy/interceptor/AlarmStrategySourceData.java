/*
 * Exposes the alarm fields that strategies match against: the same codes and level as
 * AlarmStrategy, plus the alarm's own time.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor;

import java.util.Date;

/**
 * 参与策略匹配的报警数据
 *
 */

public interface AlarmStrategySourceData {

    Long getId();
    Integer getLineCode();
    Integer getSubsystemCode();
    Integer getStationCode();
    Integer getVendorCode();
    Integer getAlarmLevel();
    String getAlarmTypeCode();
    String getAlarmDetailCode();
    Date getAlarmTime();
}
