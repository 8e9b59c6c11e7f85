package com.selvavel.subway_manager.manager.upgrade;

import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;

/**
 * 告警升级-拦截器
 */
public interface AlarmUpgradeInterceptor {
    /**
     * 根据告警升级条件,获取告警升级后的告警级别
     * @param level 告警等级
     * @param source 当前告警数据
     */
    <E extends AlarmStrategySourceData> Integer getLevelByAlarmUpgrade(Integer level, E source);
}
