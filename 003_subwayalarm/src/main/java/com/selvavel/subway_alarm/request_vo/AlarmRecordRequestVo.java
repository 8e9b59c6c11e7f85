/*
 * Describes one alarm record keyed by line, subsystem and vendor codes, which the annotations mark
 * as required. It optionally adds a station code, the record id assigned by the providing
 * subsystem, a free-text location, type and detail ids and a single level code. The getters and
 * setters are plain field access. equals, hashCode and toString cover all nine fields in
 * declaration order, so two records are equal only when every field matches, nulls included.
 */
package com.selvavel.subway_alarm.request_vo;

import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;

/**
 * 报警记录msg对象
 */
public class AlarmRecordRequestVo {

    /**
     * 线路code码
     */
    @ParamField(desc = "线路code码", checkType = CheckType.NOT_NULL_AND_BLANK)
    private Integer lineCode;

    /**
     * 子系统code码
     */
    @ParamField(desc = "子系统code码", checkType = CheckType.NOT_NULL_AND_BLANK)
    private Integer subSystemCode;

    /**
     * 厂商code码
     */
    @ParamField(desc = "厂商code码", checkType = CheckType.NOT_NULL_AND_BLANK)
    private Integer vendorCode;

    /**
     * 站点code码
     */
    @ParamField(desc = "站点code码")
    private Integer stationCode;

    /**
     * 子系统提供方告警记录id
     */
    @ParamField(desc = "子系统提供方告警记录id")
    private String alarmRecordId;

    /**
     * 告警位置
     */
    @ParamField(desc = "告警位置")
    private String alarmLocation;

    /**
     * 告警类型id
     */
    @ParamField(desc = "告警类型id")
    private Long alarmTypeId;

    /**
     * 告警明细id
     */
    @ParamField(desc = "告警明细id")
    private Long alarmDetailId;

    /**
     * 告警级别code码
     */
    @ParamField(desc = "告警级别code码")
    private Integer alarmLevel;


    /**
     * Returns null when unset; being required under the annotation does not stop the setter from
     * storing null.
     */
    public Integer getLineCode() {
        return this.lineCode;
    }

    public Integer getSubSystemCode() {
        return this.subSystemCode;
    }

    public Integer getVendorCode() {
        return this.vendorCode;
    }

    /**
     * Optional under the annotation, so null is an expected value here.
     */
    public Integer getStationCode() {
        return this.stationCode;
    }

    /**
     * A String, not a number, so equality is an exact, case-sensitive text match.
     */
    public String getAlarmRecordId() {
        return this.alarmRecordId;
    }

    public String getAlarmLocation() {
        return this.alarmLocation;
    }

    /**
     * Long ids compare by value in equals, so two distinct Long objects holding 7 are equal.
     */
    public Long getAlarmTypeId() {
        return this.alarmTypeId;
    }

    public Long getAlarmDetailId() {
        return this.alarmDetailId;
    }

    /**
     * Holds exactly one level code, unlike the comma-joined level string in AlarmMonitorRequestVo.
     */
    public Integer getAlarmLevel() {
        return this.alarmLevel;
    }

    public void setLineCode(Integer lineCode) {
        this.lineCode = lineCode;
    }

    public void setSubSystemCode(Integer subSystemCode) {
        this.subSystemCode = subSystemCode;
    }

    public void setVendorCode(Integer vendorCode) {
        this.vendorCode = vendorCode;
    }

    public void setStationCode(Integer stationCode) {
        this.stationCode = stationCode;
    }

    public void setAlarmRecordId(String alarmRecordId) {
        this.alarmRecordId = alarmRecordId;
    }

    public void setAlarmLocation(String alarmLocation) {
        this.alarmLocation = alarmLocation;
    }

    public void setAlarmTypeId(Long alarmTypeId) {
        this.alarmTypeId = alarmTypeId;
    }

    public void setAlarmDetailId(Long alarmDetailId) {
        this.alarmDetailId = alarmDetailId;
    }

    /**
     * Stores the value without checking it against the alarm level enum; the annotation here names
     * no enum type.
     */
    public void setAlarmLevel(Integer alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check settles self-comparison before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a null check of its
        // own.
        if (!(o instanceof AlarmRecordRequestVo)) return false;
        final AlarmRecordRequestVo other = (AlarmRecordRequestVo) o;
        // Delegating to the other side's canEqual keeps the relation symmetric with subclasses
        // that narrow it.
        if (!other.canEqual((Object) this)) return false;
        final Object this$lineCode = this.getLineCode();
        final Object other$lineCode = other.getLineCode();
        // Integer.equals compares values, so boxed codes outside the small cache still match when
        // their numbers agree.
        if (this$lineCode == null ? other$lineCode != null : !this$lineCode.equals(other$lineCode)) return false;
        final Object this$subSystemCode = this.getSubSystemCode();
        final Object other$subSystemCode = other.getSubSystemCode();
        if (this$subSystemCode == null ? other$subSystemCode != null : !this$subSystemCode.equals(other$subSystemCode))
            return false;
        final Object this$vendorCode = this.getVendorCode();
        final Object other$vendorCode = other.getVendorCode();
        if (this$vendorCode == null ? other$vendorCode != null : !this$vendorCode.equals(other$vendorCode))
            return false;
        final Object this$stationCode = this.getStationCode();
        final Object other$stationCode = other.getStationCode();
        if (this$stationCode == null ? other$stationCode != null : !this$stationCode.equals(other$stationCode))
            return false;
        final Object this$alarmRecordId = this.getAlarmRecordId();
        final Object other$alarmRecordId = other.getAlarmRecordId();
        // Null and empty-string record ids are unequal, since the null branch accepts only null on
        // the other side.
        if (this$alarmRecordId == null ? other$alarmRecordId != null : !this$alarmRecordId.equals(other$alarmRecordId))
            return false;
        final Object this$alarmLocation = this.getAlarmLocation();
        final Object other$alarmLocation = other.getAlarmLocation();
        if (this$alarmLocation == null ? other$alarmLocation != null : !this$alarmLocation.equals(other$alarmLocation))
            return false;
        final Object this$alarmTypeId = this.getAlarmTypeId();
        final Object other$alarmTypeId = other.getAlarmTypeId();
        if (this$alarmTypeId == null ? other$alarmTypeId != null : !this$alarmTypeId.equals(other$alarmTypeId))
            return false;
        final Object this$alarmDetailId = this.getAlarmDetailId();
        final Object other$alarmDetailId = other.getAlarmDetailId();
        if (this$alarmDetailId == null ? other$alarmDetailId != null : !this$alarmDetailId.equals(other$alarmDetailId))
            return false;
        final Object this$alarmLevel = this.getAlarmLevel();
        final Object other$alarmLevel = other.getAlarmLevel();
        if (this$alarmLevel == null ? other$alarmLevel != null : !this$alarmLevel.equals(other$alarmLevel))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AlarmRecordRequestVo;
    }

    @Override
    public int hashCode() {
        // Example: lineCode 1 and subSystemCode 2 give 1*59+1 = 60, then 60*59+2 = 3542, and each
        // null field after that multiplies by 59 and adds 43.
        final int PRIME = 59;
        int result = 1;
        final Object $lineCode = this.getLineCode();
        result = result * PRIME + ($lineCode == null ? 43 : $lineCode.hashCode());
        final Object $subSystemCode = this.getSubSystemCode();
        result = result * PRIME + ($subSystemCode == null ? 43 : $subSystemCode.hashCode());
        final Object $vendorCode = this.getVendorCode();
        result = result * PRIME + ($vendorCode == null ? 43 : $vendorCode.hashCode());
        final Object $stationCode = this.getStationCode();
        result = result * PRIME + ($stationCode == null ? 43 : $stationCode.hashCode());
        final Object $alarmRecordId = this.getAlarmRecordId();
        result = result * PRIME + ($alarmRecordId == null ? 43 : $alarmRecordId.hashCode());
        final Object $alarmLocation = this.getAlarmLocation();
        result = result * PRIME + ($alarmLocation == null ? 43 : $alarmLocation.hashCode());
        // Long.hashCode XORs the high and low 32 bits, so small non-negative ids hash to their own
        // value.
        final Object $alarmTypeId = this.getAlarmTypeId();
        result = result * PRIME + ($alarmTypeId == null ? 43 : $alarmTypeId.hashCode());
        final Object $alarmDetailId = this.getAlarmDetailId();
        result = result * PRIME + ($alarmDetailId == null ? 43 : $alarmDetailId.hashCode());
        final Object $alarmLevel = this.getAlarmLevel();
        // The last step multiplies by 59 before adding, so every field's position changes the
        // result and swapped values give different hashes.
        result = result * PRIME + ($alarmLevel == null ? 43 : $alarmLevel.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every field is printed, alarmLocation included, with nulls shown as "null".
        return "AlarmRecordRequestVo(lineCode=" + this.getLineCode() + ", subSystemCode=" + this.getSubSystemCode() + ", vendorCode=" + this.getVendorCode() + ", stationCode=" + this.getStationCode() + ", alarmRecordId=" + this.getAlarmRecordId() + ", alarmLocation=" + this.getAlarmLocation() + ", alarmTypeId=" + this.getAlarmTypeId() + ", alarmDetailId=" + this.getAlarmDetailId() + ", alarmLevel=" + this.getAlarmLevel() + ")";
    }
}
