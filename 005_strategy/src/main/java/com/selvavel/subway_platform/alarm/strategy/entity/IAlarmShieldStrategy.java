package com.selvavel.subway_platform.alarm.strategy.entity;

/**
 * 报警屏蔽
 *
 */
public interface IAlarmShieldStrategy extends AlarmTimeStrategy {

}
