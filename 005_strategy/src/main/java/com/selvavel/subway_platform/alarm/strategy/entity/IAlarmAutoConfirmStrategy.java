package com.selvavel.subway_platform.alarm.strategy.entity;

import java.io.Serializable;

/**
 * 报警自动确认
 *
 */
public interface IAlarmAutoConfirmStrategy extends Serializable, AlarmTimeStrategy {

}
