/*
 * Pairs one filter strategy with its list of weekly time items so both travel as a single
 * IAlarmFilterStrategy. Every interface method forwards to the wrapped strategy, so reads return
 * its current values and setters change that same object, which any other holder of it will see.
 * The item list is kept beside the strategy and is reachable only through getItems, which is not
 * part of the interface.
 */
package com.selvavel.subway_platform.alarm.strategy.entity;

import java.util.Date;
import java.util.List;

/**
 * 预测滤波封装类
 *
 */
public class AlarmFilterStrategyWrapper implements IAlarmFilterStrategy{

    /**
     * Target of every forwarded call; the constructor guarantees it is non-null, so forwarding
     * never hits a null reference.
     */
    private IAlarmFilterStrategy iAlarmFilterStrategy;

    /**
     * Stored as passed, without a null check or a copy, so it may be null and later changes made
     * by the caller show through getItems.
     */
    private List<IAlarmFilterStrategyItem> items;

    /**
     * Fails fast with a NullPointerException when the strategy is null, before any field is set; a
     * null items list is accepted.
     */
    public AlarmFilterStrategyWrapper(IAlarmFilterStrategy iAlarmFilterStrategy,List<IAlarmFilterStrategyItem> items) {
        if (iAlarmFilterStrategy == null) {
            throw new NullPointerException(this.getClass().getName()+" Construction method param IAlarmFilterStrategy is null");
        }

        this.iAlarmFilterStrategy = iAlarmFilterStrategy;
        this.items=items;
    }

    /**
     * Returns the very list given to the constructor, which may be null.
     */
    public List<IAlarmFilterStrategyItem> getItems() {
        return items;
    }

    @Override
    public Integer getIsEveryWeek() {
        return iAlarmFilterStrategy.getIsEveryWeek();
    }

    @Override
    public void setIsEveryWeek(Integer isEveryWeek) {
        // Writes through to the wrapped strategy rather than to a field here, so the wrapper holds
        // no copy of these values.
        iAlarmFilterStrategy.setIsEveryWeek(isEveryWeek);
    }

    @Override
    public Date getStartTime() {
        return iAlarmFilterStrategy.getStartTime();
    }

    @Override
    public void setStartTime(Date startTime) {
        iAlarmFilterStrategy.setStartTime(startTime);
    }

    @Override
    public Date getEndTime() {
        return iAlarmFilterStrategy.getEndTime();
    }

    @Override
    public void setEndTime(Date endTime) {
        iAlarmFilterStrategy.setEndTime(endTime);
    }

    @Override
    public Long getId() {
        return iAlarmFilterStrategy.getId();
    }

    @Override
    public Integer getLineCode() {
        return iAlarmFilterStrategy.getLineCode();
    }

    @Override
    public void setLineCode(Integer lineCode) {
        iAlarmFilterStrategy.setLineCode(lineCode);
    }

    @Override
    public Integer getSubsystemCode() {
        return iAlarmFilterStrategy.getSubsystemCode();
    }

    @Override
    public void setSubsystemCode(Integer subsystemCode) {
        iAlarmFilterStrategy.setSubsystemCode(subsystemCode);
    }

    @Override
    public Integer getStationCode() {
        return iAlarmFilterStrategy.getStationCode();
    }

    @Override
    public void setStationCode(Integer stationCode) {
        iAlarmFilterStrategy.setStationCode(stationCode);
    }

    @Override
    public Integer getVendorCode() {
        return iAlarmFilterStrategy.getVendorCode();
    }

    @Override
    public void setVendorCode(Integer vendorCode) {
        iAlarmFilterStrategy.setVendorCode(vendorCode);
    }

    @Override
    public Integer getAlarmLevel() {
        return iAlarmFilterStrategy.getAlarmLevel();
    }

    @Override
    public void setAlarmLevel(Integer alarmLevel) {
        iAlarmFilterStrategy.setAlarmLevel(alarmLevel);
    }

    @Override
    public String getAlarmTypeCode() {
        return iAlarmFilterStrategy.getAlarmTypeCode();
    }

    @Override
    public void setAlarmTypeCode(String alarmTypeId) {
        iAlarmFilterStrategy.setAlarmTypeCode(alarmTypeId);
    }

    @Override
    public String getAlarmDetailCode() {
        return iAlarmFilterStrategy.getAlarmDetailCode();
    }

    @Override
    public void setAlarmDetailCode(String alarmDetailCode) {
        iAlarmFilterStrategy.setAlarmDetailCode(alarmDetailCode);
    }
}
