/*
 * Holds one alarm record as a plain mutable bean: private fields, each with a public getter and
 * setter, and no logic, validation or derived values. Every field uses a wrapper type or Date, so
 * a fresh instance made with the implicit no-argument constructor returns null from every getter
 * until its setter runs. Callers must null-check values before unboxing them.
 */
package com.selvavel.rocketmq.core.mq_model;

import java.util.Date;

/**
 * No equals, hashCode or toString is declared, so two instances holding the same values are not
 * equal and hash separately in collections.
 */
public class AlarmInfoModel {
    /**
     * The numeric id is a Long while alarmRecordId below is a String; the class keeps no link
     * between the two.
     */
    private Long id;
    private Integer lineCode;
    /**
     * Name fields are stored exactly as given; nothing ties a name to a code field, so setting
     * alarmLineName does not change lineCode or the reverse.
     */
    private String alarmLineName;
    private String alarmStationName;
    private String alarmSubsystemName;
    private String alarmVendorName;
    private String alarmTypeName;
    private String alarmDetailName;
    /**
     * lineCode, subsystemCode, vendorCode and stationCode are Integer, whereas deviceTypeCode,
     * alarmTypeCode and alarmDetailCode are String, so comparing codes across these groups needs
     * an explicit conversion.
     */
    private Integer subsystemCode;
    private Integer vendorCode;
    private Integer stationCode;
    private Long deviceId;
    private String handleSuggestion;
    private String deviceName;
    private String deviceTypeName;
    private String deviceTypeCode;

    private String alarmRecordId;
    private String alarmLocation;
    private String alarmTypeCode;
    private String alarmDetailCode;
    /**
     * alarmLevel accepts any Integer, including null or negative values; no range is enforced
     * here.
     */
    private Integer alarmLevel;
    /**
     * The Date fields are mutable objects stored and returned by reference, so changing a Date
     * after passing it to a setter, or one taken from a getter, changes this model too.
     */
    private Date alarmFirstTime;
    private Date alarmEndTime;
    private Date alarmRecoverTime;
    /**
     * alarmRepeatCount is boxed, so it starts at null rather than 0; incrementing it needs a null
     * check first.
     */
    private Integer alarmRepeatCount;

    /**
     * alarmConfirmUser holds a Long value, not a name, and alarmConfirmTime is set separately; the
     * class does not require the two to be set together.
     */
    private Long alarmConfirmUser;
    private Date alarmConfirmTime;
    /**
     * The is* flags are Integer rather than Boolean, so they can hold null or any integer; the
     * class does not restrict them to particular values.
     */
    private Integer isSystemConfirm;
    private Integer isUnalarm;
    private Integer isHandled;
    private Integer isShield;
    private Integer isAttention;
    private Integer isErrorAlarm;
    /**
     * responseTime and spanTime are plain Long values; this class neither computes them from the
     * Date fields nor records a unit for them.
     */
    private Long responseTime;
    /**
     * updateTime and createTime are not filled in automatically; they stay null until a caller
     * sets them.
     */
    private Date updateTime;
    private Date createTime;

    private Long spanTime;



    /**
     * Returns null until setId is called; the class never assigns an id itself.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLineCode() {
        return lineCode;
    }

    public void setLineCode(Integer lineCode) {
        this.lineCode = lineCode;
    }

    public String getAlarmLineName() {
        return alarmLineName;
    }

    public void setAlarmLineName(String alarmLineName) {
        this.alarmLineName = alarmLineName;
    }

    public String getAlarmStationName() {
        return alarmStationName;
    }

    public void setAlarmStationName(String alarmStationName) {
        this.alarmStationName = alarmStationName;
    }

    public String getAlarmSubsystemName() {
        return alarmSubsystemName;
    }

    public void setAlarmSubsystemName(String alarmSubsystemName) {
        this.alarmSubsystemName = alarmSubsystemName;
    }

    public String getAlarmVendorName() {
        return alarmVendorName;
    }

    public void setAlarmVendorName(String alarmVendorName) {
        this.alarmVendorName = alarmVendorName;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public String getAlarmDetailName() {
        return alarmDetailName;
    }

    public void setAlarmDetailName(String alarmDetailName) {
        this.alarmDetailName = alarmDetailName;
    }

    public Integer getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(Integer subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    public Integer getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(Integer vendorCode) {
        this.vendorCode = vendorCode;
    }

    public Integer getStationCode() {
        return stationCode;
    }

    public void setStationCode(Integer stationCode) {
        this.stationCode = stationCode;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getHandleSuggestion() {
        return handleSuggestion;
    }

    public void setHandleSuggestion(String handleSuggestion) {
        this.handleSuggestion = handleSuggestion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public String getAlarmRecordId() {
        return alarmRecordId;
    }

    public void setAlarmRecordId(String alarmRecordId) {
        this.alarmRecordId = alarmRecordId;
    }

    public String getAlarmLocation() {
        return alarmLocation;
    }

    public void setAlarmLocation(String alarmLocation) {
        this.alarmLocation = alarmLocation;
    }

    public String getAlarmTypeCode() {
        return alarmTypeCode;
    }

    public void setAlarmTypeCode(String alarmTypeCode) {
        this.alarmTypeCode = alarmTypeCode;
    }

    public String getAlarmDetailCode() {
        return alarmDetailCode;
    }

    public void setAlarmDetailCode(String alarmDetailCode) {
        this.alarmDetailCode = alarmDetailCode;
    }

    public Integer getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(Integer alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    /**
     * Returns the stored Date reference itself, not a copy.
     */
    public Date getAlarmFirstTime() {
        return alarmFirstTime;
    }

    /**
     * Stores the caller's Date without copying it; passing null clears the value.
     */
    public void setAlarmFirstTime(Date alarmFirstTime) {
        this.alarmFirstTime = alarmFirstTime;
    }

    public Date getAlarmEndTime() {
        return alarmEndTime;
    }

    public void setAlarmEndTime(Date alarmEndTime) {
        this.alarmEndTime = alarmEndTime;
    }

    public Date getAlarmRecoverTime() {
        return alarmRecoverTime;
    }

    public void setAlarmRecoverTime(Date alarmRecoverTime) {
        this.alarmRecoverTime = alarmRecoverTime;
    }

    public Integer getAlarmRepeatCount() {
        return alarmRepeatCount;
    }

    public void setAlarmRepeatCount(Integer alarmRepeatCount) {
        this.alarmRepeatCount = alarmRepeatCount;
    }

    public Long getAlarmConfirmUser() {
        return alarmConfirmUser;
    }

    public void setAlarmConfirmUser(Long alarmConfirmUser) {
        this.alarmConfirmUser = alarmConfirmUser;
    }

    public Date getAlarmConfirmTime() {
        return alarmConfirmTime;
    }

    public void setAlarmConfirmTime(Date alarmConfirmTime) {
        this.alarmConfirmTime = alarmConfirmTime;
    }

    public Integer getIsSystemConfirm() {
        return isSystemConfirm;
    }

    public void setIsSystemConfirm(Integer isSystemConfirm) {
        this.isSystemConfirm = isSystemConfirm;
    }

    public Integer getIsUnalarm() {
        return isUnalarm;
    }

    public void setIsUnalarm(Integer isUnalarm) {
        this.isUnalarm = isUnalarm;
    }

    public Integer getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(Integer isHandled) {
        this.isHandled = isHandled;
    }

    public Integer getIsShield() {
        return isShield;
    }

    public void setIsShield(Integer isShield) {
        this.isShield = isShield;
    }

    public Integer getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(Integer isAttention) {
        this.isAttention = isAttention;
    }

    public Integer getIsErrorAlarm() {
        return isErrorAlarm;
    }

    public void setIsErrorAlarm(Integer isErrorAlarm) {
        this.isErrorAlarm = isErrorAlarm;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null if spanTime was never set; unboxing that result into a long throws
     * NullPointerException.
     */
    public Long getSpanTime() {
        return spanTime;
    }

    public void setSpanTime(Long spanTime) {
        this.spanTime = spanTime;
    }
}
