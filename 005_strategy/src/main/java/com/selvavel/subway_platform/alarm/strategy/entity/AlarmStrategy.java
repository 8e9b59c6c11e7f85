/*
 * Defines the match fields every strategy carries: line, subsystem, station, vendor, level, alarm
 * type and detail codes, each settable, plus an id with no setter. Because it is Serializable,
 * implementations can be written out as Java objects.
 */
package com.selvavel.subway_platform.alarm.strategy.entity;

import java.io.Serializable;

/**
 * 报警策略
 *
 */
public interface AlarmStrategy extends Serializable {

    Long getId();

    Integer getLineCode();

    void setLineCode(Integer lineCode);

    Integer getSubsystemCode();

    void setSubsystemCode(Integer subsystemCode);

    Integer getStationCode();

    void setStationCode(Integer stationCode);

    Integer getVendorCode();

    void setVendorCode(Integer vendorCode);

    Integer getAlarmLevel();

    void setAlarmLevel(Integer alarmLevel);

    String getAlarmTypeCode();

    void setAlarmTypeCode(String alarmTypeId);

    String getAlarmDetailCode();

    void setAlarmDetailCode(String alarmDetailCode);
}
