package com.selvavel.subway_platform.alarm.strategy.entity;

import java.io.Serializable;

/**
 * 报警预测滤波
 *
 */
public interface IAlarmFilterStrategy extends Serializable, AlarmPeriodStrategy {

}
