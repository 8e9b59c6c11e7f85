/*
 * Describes one time-of-day window on a week type, tied to its owning strategy through strategyId.
 * The times are LocalTime, so they carry no date part.
 */
package com.selvavel.subway_platform.alarm.strategy.entity;

import java.time.LocalTime;
import java.util.Date;

/**
 * 此类仅用于存放周期时间
 *
 */
public interface WeekTimeItem {

    Long getId();

    Long getStrategyId();
    void setStrategyId(Long strategyId);

    LocalTime getEndTime();
    void setEndTime(LocalTime endTime);

    LocalTime getStartTime();
    void setStartTime(LocalTime startTime);

    Integer getWeekType();
    void setWeekType(Integer weekType);

    Date getUpdateTime();
    void setUpdateTime(Date updateTime);
}
