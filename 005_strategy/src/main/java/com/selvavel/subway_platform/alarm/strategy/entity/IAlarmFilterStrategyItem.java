package com.selvavel.subway_platform.alarm.strategy.entity;

import java.io.Serializable;

/**
 * 此类仅用于存放周期时间:在一周内 具体某天的时间范围内预测滤波
 *
 */
public interface IAlarmFilterStrategyItem extends Serializable, WeekTimeItem {

}
