package com.selvavel.subway_platform.alarm.strategy.entity;

import java.io.Serializable;

/**
 * 网络滤波
 *
 */
public interface IAlarmNetFilterStrategy extends Serializable, AlarmPeriodStrategy {

}
