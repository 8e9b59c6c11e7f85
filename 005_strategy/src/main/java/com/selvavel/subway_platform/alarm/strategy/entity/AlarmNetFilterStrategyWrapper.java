/*
 * Bundles one network filter strategy with its weekly time items and presents the pair as an
 * IAlarmNetFilterStrategy. All interface methods pass straight through to the wrapped strategy, so
 * getters report its live state and setters change it in place for everyone sharing that object.
 * The items sit alongside the strategy and are exposed only by getItems, a method outside the
 * interface.
 */
package com.selvavel.subway_platform.alarm.strategy.entity;

import java.util.Date;
import java.util.List;

/**
 * 网络封装类
 *
 */
public class AlarmNetFilterStrategyWrapper implements IAlarmNetFilterStrategy{

    /**
     * Never null once constructed, because the constructor throws first; every interface call
     * lands here.
     */
    private IAlarmNetFilterStrategy iAlarmNetFilterStrategy;

    /**
     * Held by reference exactly as supplied, neither copied nor null-checked, so the caller's
     * later edits to the list are seen through getItems.
     */
    private List<IAlarmNetFilterStrategyItem> items;

    /**
     * Throws a NullPointerException for a null strategy before assigning anything, so no
     * half-built wrapper escapes; items may be null.
     */
    public AlarmNetFilterStrategyWrapper(IAlarmNetFilterStrategy iAlarmNetFilterStrategy,List<IAlarmNetFilterStrategyItem> items) {
        if (iAlarmNetFilterStrategy == null) {
            throw new NullPointerException(this.getClass().getName()+" Construction method param IAlarmFilterStrategy is null");
        }

        this.iAlarmNetFilterStrategy = iAlarmNetFilterStrategy;
        this.items=items;
    }

    /**
     * Hands back the constructor's list itself, which can be null.
     */
    public List<IAlarmNetFilterStrategyItem> getItems() {
        return items;
    }

    @Override
    public Integer getIsEveryWeek() {
        return iAlarmNetFilterStrategy.getIsEveryWeek();
    }

    @Override
    public void setIsEveryWeek(Integer isEveryWeek) {
        iAlarmNetFilterStrategy.setIsEveryWeek(isEveryWeek);
    }

    @Override
    public Date getStartTime() {
        return iAlarmNetFilterStrategy.getStartTime();
    }

    @Override
    public void setStartTime(Date startTime) {
        // The new start time lands in the wrapped strategy, so the wrapper keeps no value of its
        // own to fall out of step.
        iAlarmNetFilterStrategy.setStartTime(startTime);
    }

    @Override
    public Date getEndTime() {
        return iAlarmNetFilterStrategy.getEndTime();
    }

    @Override
    public void setEndTime(Date endTime) {
        iAlarmNetFilterStrategy.setEndTime(endTime);
    }

    @Override
    public Long getId() {
        return iAlarmNetFilterStrategy.getId();
    }

    @Override
    public Integer getLineCode() {
        return iAlarmNetFilterStrategy.getLineCode();
    }

    @Override
    public void setLineCode(Integer lineCode) {
        iAlarmNetFilterStrategy.setLineCode(lineCode);
    }

    @Override
    public Integer getSubsystemCode() {
        return iAlarmNetFilterStrategy.getSubsystemCode();
    }

    @Override
    public void setSubsystemCode(Integer subsystemCode) {
        iAlarmNetFilterStrategy.setSubsystemCode(subsystemCode);
    }

    @Override
    public Integer getStationCode() {
        return iAlarmNetFilterStrategy.getStationCode();
    }

    @Override
    public void setStationCode(Integer stationCode) {
        iAlarmNetFilterStrategy.setStationCode(stationCode);
    }

    @Override
    public Integer getVendorCode() {
        return iAlarmNetFilterStrategy.getVendorCode();
    }

    @Override
    public void setVendorCode(Integer vendorCode) {
        iAlarmNetFilterStrategy.setVendorCode(vendorCode);
    }

    @Override
    public Integer getAlarmLevel() {
        return iAlarmNetFilterStrategy.getAlarmLevel();
    }

    @Override
    public void setAlarmLevel(Integer alarmLevel) {
        iAlarmNetFilterStrategy.setAlarmLevel(alarmLevel);
    }

    @Override
    public String getAlarmTypeCode() {
        return iAlarmNetFilterStrategy.getAlarmTypeCode();
    }

    @Override
    public void setAlarmTypeCode(String alarmTypeId) {
        iAlarmNetFilterStrategy.setAlarmTypeCode(alarmTypeId);
    }

    @Override
    public String getAlarmDetailCode() {
        return iAlarmNetFilterStrategy.getAlarmDetailCode();
    }

    @Override
    public void setAlarmDetailCode(String alarmDetailCode) {
        iAlarmNetFilterStrategy.setAlarmDetailCode(alarmDetailCode);
    }
}
