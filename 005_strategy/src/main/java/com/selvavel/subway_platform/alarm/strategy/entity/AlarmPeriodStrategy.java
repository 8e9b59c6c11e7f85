/*
 * Adds a week-repetition flag on top of the start and end time window.
 */
package com.selvavel.subway_platform.alarm.strategy.entity;

/**
 * 此类仅用于存放周期性策略，增加是否每周属性
 *
 */
public interface AlarmPeriodStrategy extends AlarmTimeStrategy{

    Integer getIsEveryWeek();
    void setIsEveryWeek(Integer isEveryWeek);
}
