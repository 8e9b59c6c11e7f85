package com.selvavel.subway_platform.alarm.strategy.entity;

import java.io.Serializable;

/**
 * 报警特别关注
 *
 */
public interface IAlarmAttentionStrategy extends Serializable, AlarmStrategy {

}
