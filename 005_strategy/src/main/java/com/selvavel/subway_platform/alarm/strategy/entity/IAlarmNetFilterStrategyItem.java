/*
 * Marks the weekly time items held by network filter strategies; it adds no members.
 */
package com.selvavel.subway_platform.alarm.strategy.entity;

public interface IAlarmNetFilterStrategyItem  extends WeekTimeItem{
}
