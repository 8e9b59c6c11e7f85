/*
 * Describes one monitored line for the alarm simulation: a required line code, an optional list of
 * station codes and an optional list of subsystem conditions. Instances sit in
 * AlarmMonitorRequestVo's lines list, so their equals and hashCode decide whether two simulation
 * requests are equal. All three fields take part in equality, hashing and printing.
 */
package com.selvavel.subway_alarm.request_vo;

import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;

import java.util.List;

/**
 * 监控的条件,用来模拟监控某个线路,某个站点的告警
 */
public class MonitorConditionVo {

    /**
     * 线路code
     */
    @ParamField(desc = "线路code", checkType = CheckType.NOT_NULL_AND_BLANK)
    private Integer code;

    /**
     * 站点的code
     */
    @ParamField(desc = "站点code数组")
    private List<Integer> stations;

    /**
     * 子系统的条件
     */
    @ParamField(desc = "子系统条件数组")
    private List<SubsystemConditionVo> subsystems;

    public Integer getCode() {
        return this.code;
    }

    /**
     * A null list and an empty list differ under equals, so callers should treat them as distinct.
     */
    public List<Integer> getStations() {
        return this.stations;
    }

    /**
     * The elements are SubsystemConditionVo objects, and equality here relies on their own equals.
     */
    public List<SubsystemConditionVo> getSubsystems() {
        return this.subsystems;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setStations(List<Integer> stations) {
        this.stations = stations;
    }

    public void setSubsystems(List<SubsystemConditionVo> subsystems) {
        this.subsystems = subsystems;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MonitorConditionVo)) return false;
        final MonitorConditionVo other = (MonitorConditionVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        // Integer.equals compares line codes by value, and a null code matches only another null
        // code.
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$stations = this.getStations();
        final Object other$stations = other.getStations();
        // Order matters: stations [1, 2] and [2, 1] make the two conditions unequal.
        if (this$stations == null ? other$stations != null : !this$stations.equals(other$stations)) return false;
        final Object this$subsystems = this.getSubsystems();
        final Object other$subsystems = other.getSubsystems();
        if (this$subsystems == null ? other$subsystems != null : !this$subsystems.equals(other$subsystems))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MonitorConditionVo;
    }

    @Override
    public int hashCode() {
        // With every field null the hash goes 1, then 1*59+43 = 102, then 102*59+43 = 6061, then
        // 6061*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $stations = this.getStations();
        result = result * PRIME + ($stations == null ? 43 : $stations.hashCode());
        final Object $subsystems = this.getSubsystems();
        result = result * PRIME + ($subsystems == null ? 43 : $subsystems.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints both lists with List.toString, so each subsystem condition appears through its
        // own toString.
        return "MonitorConditionVo(code=" + this.getCode() + ", stations=" + this.getStations() + ", subsystems=" + this.getSubsystems() + ")";
    }
}
