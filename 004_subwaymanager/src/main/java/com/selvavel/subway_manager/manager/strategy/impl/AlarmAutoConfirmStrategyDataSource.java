/*
 * Reads the alarm auto-confirm strategies from the database in one query and serves them, cached,
 * as a StrategyDataSource. Unlike the attention source, it also reads each row's start and end
 * time, which a time-window check would need.
 */
package com.selvavel.subway_manager.manager.strategy.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.strategy.AlarmAutoConfirmStrategy;
import com.selvavel.subway_manager.mapper.strategy.AlarmAutoConfirmStrategyMapper;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmAutoConfirmStrategy;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;

/**
 * 告警自动确认策略数据源
 */
public class AlarmAutoConfirmStrategyDataSource implements StrategyDataSource<IAlarmAutoConfirmStrategy> {

    /**
     * This is the name of the cache that holds the list. Code that edits these strategies has to
     * clear this cache before the edit is seen.
     */
    public static final String STRATEGY_CACHE_NAME = "AlarmAutoConfirmStrategyDataSource:listAlarmStrategy";

    private final AlarmAutoConfirmStrategyMapper strategyMapper;

    public AlarmAutoConfirmStrategyDataSource(AlarmAutoConfirmStrategyMapper strategyMapper) {
        this.strategyMapper = strategyMapper;
    }

    /**
     * The method takes no arguments, so all callers share one cached result. It is computed once
     * per cache lifetime, and only for calls made through the Spring proxy.
     */
    @Cacheable(STRATEGY_CACHE_NAME)
    @Override
    public List<IAlarmAutoConfirmStrategy> listAlarmStrategy() {
        QueryWrapper<AlarmAutoConfirmStrategy> wrapper = new QueryWrapper<>();
        // MyBatis-Plus selects only the listed columns, so fields left off this list come back
        // unset on each entity.
        wrapper.lambda().select(
                AlarmAutoConfirmStrategy::getId
                , AlarmAutoConfirmStrategy::getLineCode
                , AlarmAutoConfirmStrategy::getStationCode
                , AlarmAutoConfirmStrategy::getSubsystemCode
                , AlarmAutoConfirmStrategy::getAlarmTypeCode
                , AlarmAutoConfirmStrategy::getAlarmDetailCode
                , AlarmAutoConfirmStrategy::getAlarmLevel
                , AlarmAutoConfirmStrategy::getStartTime
                , AlarmAutoConfirmStrategy::getEndTime
        );
        List<AlarmAutoConfirmStrategy> list = strategyMapper.selectList(wrapper);
        // Whatever MyCollectionUtil.filterNull returns is copied into a fresh ArrayList, and that
        // list is what gets cached.
        return new ArrayList<>(MyCollectionUtil.filterNull(list));
    }
}
