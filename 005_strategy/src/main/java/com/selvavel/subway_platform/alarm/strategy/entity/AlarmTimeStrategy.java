/*
 * Adds a start and an end Date to the strategy's match fields.
 */
package com.selvavel.subway_platform.alarm.strategy.entity;

import java.util.Date;

/**
 * 报警策略-时间
 *
 */
public interface AlarmTimeStrategy extends AlarmStrategy {

    Date getStartTime();
    void setStartTime(Date startTime);

    Date getEndTime();
    void setEndTime(Date endTime);

}
