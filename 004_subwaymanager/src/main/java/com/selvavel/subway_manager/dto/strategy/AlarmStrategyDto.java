/*
 * Declares the getter and setter pairs that a strategy DTO must expose, so code can fill in or
 * read its display names and codes without knowing the concrete class.
 */
package com.selvavel.subway_manager.dto.strategy;

public interface AlarmStrategyDto {
    String getLineName();
    void setLineName(String lineName);
    String getStationName();
    void setStationName(String stationName);
    String getSubsystemName();
    void setSubsystemName(String subsystemName);
    String getAlarmTypeName();
    void setAlarmTypeName(String alarmTypeName);
    String getAlarmDetailName();
    void setAlarmDetailName(String alarmDetailName);

    /**
     * The codes match the names above for line, station and subsystem; the vendor appears only as
     * a code here.
     */
    Integer getLineCode();
    void setLineCode(Integer lineCode);
    Integer getStationCode();
    void setStationCode(Integer stationCode);
    Integer getSubsystemCode();
    void setSubsystemCode(Integer subsystemCode);
    Integer getVendorCode();
    void setVendorCode(Integer vendorCode);
}
