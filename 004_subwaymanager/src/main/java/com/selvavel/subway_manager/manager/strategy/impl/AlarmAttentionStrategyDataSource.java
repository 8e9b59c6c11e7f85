/*
 * Loads the alarm attention strategies through the injected mapper and hands them to the strategy
 * framework as a StrategyDataSource. Spring keeps the list under STRATEGY_CACHE_NAME, so rows
 * changed after the first call are not seen until that cache entry is cleared.
 */
package com.selvavel.subway_manager.manager.strategy.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.strategy.AlarmAttentionStrategy;
import com.selvavel.subway_manager.mapper.strategy.AlarmAttentionStrategyMapper;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmAttentionStrategy;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;

/**
 * 告警关注策略数据源
 */
public class AlarmAttentionStrategyDataSource implements StrategyDataSource<IAlarmAttentionStrategy> {

    private final AlarmAttentionStrategyMapper alarmAttentionStrategyMapper;

    public AlarmAttentionStrategyDataSource(AlarmAttentionStrategyMapper alarmAttentionStrategyMapper) {
        this.alarmAttentionStrategyMapper = alarmAttentionStrategyMapper;
    }
    /**
     * 数据缓存的key
     */
    public static final String STRATEGY_CACHE_NAME = "AlarmAttentionStrategyDataSource:listAlarmStrategy";

    /**
     * There are no arguments, so every call uses the one cache entry. The cache only applies when
     * the call goes through the Spring proxy, not when it comes from inside this class.
     */
    @Cacheable(STRATEGY_CACHE_NAME)
    @Override
    public List<IAlarmAttentionStrategy> listAlarmStrategy() {
        QueryWrapper<AlarmAttentionStrategy> wrapper = new QueryWrapper<>();
        // Only these columns are put in the SQL select, so every other field of the loaded
        // entities stays unset.
        wrapper.lambda().select(
                AlarmAttentionStrategy::getId
                , AlarmAttentionStrategy::getLineCode
                , AlarmAttentionStrategy::getStationCode
                , AlarmAttentionStrategy::getSubsystemCode
                , AlarmAttentionStrategy::getAlarmTypeCode
                , AlarmAttentionStrategy::getAlarmDetailCode
                , AlarmAttentionStrategy::getAlarmLevel

        );
        List<AlarmAttentionStrategy> list = alarmAttentionStrategyMapper.selectList(wrapper);
        // The entity list is copied into a new ArrayList typed as the interface, which works
        // because ArrayList accepts any collection of a subtype.
        return new ArrayList<>(MyCollectionUtil.filterNull(list));
    }
}
