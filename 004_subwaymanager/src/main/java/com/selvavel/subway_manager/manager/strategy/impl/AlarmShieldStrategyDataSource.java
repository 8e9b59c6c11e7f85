/*
 * Reads the alarm shield strategies from the database in one query and serves them, cached, as a
 * StrategyDataSource. Each row carries the match codes for line, station, subsystem, vendor, alarm
 * type, alarm detail and alarm level, plus a start and end time. Rows changed after the first call
 * are not seen until the cache entry is cleared.
 */
package com.selvavel.subway_manager.manager.strategy.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.strategy.AlarmShieldStrategy;
import com.selvavel.subway_manager.mapper.strategy.AlarmShieldStrategyMapper;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmShieldStrategy;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;

/**
 * 告警消专策略数据源
 */
public class AlarmShieldStrategyDataSource implements StrategyDataSource<IAlarmShieldStrategy> {

    /**
     * 数据缓存的key
     */
    public static final String STRATEGY_CACHE_NAME = "AlarmShieldStrategyDataSource:listAlarmStrategy";

    private final AlarmShieldStrategyMapper strategyMapper;

    public AlarmShieldStrategyDataSource(AlarmShieldStrategyMapper strategyMapper) {
        this.strategyMapper = strategyMapper;
    }

    /**
     * There are no arguments, so one cache entry holds the whole list. Only calls that go through
     * the Spring proxy use it.
     */
    @Cacheable(STRATEGY_CACHE_NAME)
    @Override
    public List<IAlarmShieldStrategy> listAlarmStrategy() {
        QueryWrapper<AlarmShieldStrategy> wrapper = new QueryWrapper<>();
        // Only these columns are in the select. Other entity fields come back unset, so code
        // reading them gets nothing from this source.
        wrapper.lambda().select(
                AlarmShieldStrategy::getId
                , AlarmShieldStrategy::getLineCode
                , AlarmShieldStrategy::getStationCode
                , AlarmShieldStrategy::getSubsystemCode
                , AlarmShieldStrategy::getVendorCode
                , AlarmShieldStrategy::getAlarmTypeCode
                , AlarmShieldStrategy::getAlarmDetailCode
                , AlarmShieldStrategy::getAlarmLevel
                , AlarmShieldStrategy::getStartTime
                , AlarmShieldStrategy::getEndTime);
        List<AlarmShieldStrategy> list = strategyMapper.selectList(wrapper);
        // The output of filterNull is copied into a new ArrayList typed as IAlarmShieldStrategy,
        // and that list is what goes into the cache.
        return new ArrayList<>(MyCollectionUtil.filterNull(list));
    }
}
