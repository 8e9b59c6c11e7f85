/*
 * Builds alarm filter strategies by joining in memory the strategy rows with their schedule item
 * rows, then returns them, cached, as wrappers. Strategies are read first. If there are none, the
 * item table is never queried. Otherwise all items are loaded at once, grouped by strategy id, and
 * each strategy is paired with its own items. The result is cached under STRATEGY_CACHE_NAME with
 * a single entry.
 */
package com.selvavel.subway_manager.manager.strategy.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.strategy.AlarmFilterStrategy;
import com.selvavel.subway_manager.entity.strategy.AlarmFilterStrategyItem;
import com.selvavel.subway_manager.mapper.strategy.AlarmFilterStrategyItemMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmFilterStrategyMapper;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmFilterStrategyWrapper;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.util.CollectionUtils;

/**
 * 告警屏蔽策略数据源
 */
public class AlarmFilterStrategyDataSource implements StrategyDataSource<AlarmFilterStrategyWrapper> {

    private final AlarmFilterStrategyMapper strategyMapper;

    private final AlarmFilterStrategyItemMapper itemMapper;

    public AlarmFilterStrategyDataSource(AlarmFilterStrategyMapper strategyMapper
            , AlarmFilterStrategyItemMapper itemMapper) {
        this.strategyMapper = strategyMapper;
        this.itemMapper = itemMapper;
    }

    public static final String STRATEGY_CACHE_NAME = "AlarmFilterStrategyDataSource:listAlarmStrategy";

    /**
     * The method takes no arguments, so one cached entry serves every caller until it is cleared.
     * Calls made from inside this class skip the cache proxy.
     */
    @Cacheable(STRATEGY_CACHE_NAME)
    @Override
    public List<AlarmFilterStrategyWrapper> listAlarmStrategy() {
        LambdaQueryWrapper<AlarmFilterStrategy> wrapper = getQueryWrapper();
        List<AlarmFilterStrategy> strategyList = strategyMapper.selectList(wrapper);
        // An empty or null result returns Collections.emptyList() at once, which saves the item
        // query. Callers then get an immutable empty list.
        if (CollectionUtils.isEmpty(strategyList)) {
            return Collections.emptyList();
        }

        // No where clause is added, so every item row in the table is loaded, whatever strategy it
        // belongs to. Only the strategy id, week type and time columns are read.
        QueryWrapper<AlarmFilterStrategyItem> itemWrapper = new QueryWrapper<>();
        itemWrapper.lambda().select(AlarmFilterStrategyItem::getStrategyId
                , AlarmFilterStrategyItem::getWeekType
                , AlarmFilterStrategyItem::getStartTime
                , AlarmFilterStrategyItem::getEndTime
        );
        List<AlarmFilterStrategyItem> itemList = itemMapper.selectList(itemWrapper);
        // For example, items with strategy ids 1, 1 and 2 group into {1: [a, b], 2: [c]}. Each
        // strategy then does a single map lookup instead of its own query.
        Map<Long, List<AlarmFilterStrategyItem>> itemMap = MyCollectionUtil.groupingBy(itemList, AlarmFilterStrategyItem::getStrategyId);
        // Null strategy rows are dropped before mapping, so strategy.getId() is never called on
        // null.
        return strategyList.stream()
                .filter(Objects::nonNull)
                .map(strategy -> {
                    // A strategy with no item rows gets null here, and that null is handed to
                    // filterNull. With the map above, strategy 3 would get null, while strategy 1
                    // gets [a, b].
                    List<AlarmFilterStrategyItem> items = itemMap.get(strategy.getId());
                    AlarmFilterStrategyWrapper afs = new AlarmFilterStrategyWrapper(strategy, new ArrayList<>(MyCollectionUtil.filterNull(items)));
                    return afs;
                })
                .collect(Collectors.toList());
    }

    /**
     * Lists the strategy columns to read, including vendor, the every-week flag and the time
     * range. Any column left off stays unset on the entities.
     */
    private static LambdaQueryWrapper<AlarmFilterStrategy> getQueryWrapper() {
        QueryWrapper<AlarmFilterStrategy> wrapper = new QueryWrapper<>();
        return wrapper.lambda()
                .select(AlarmFilterStrategy::getId
                        , AlarmFilterStrategy::getLineCode
                        , AlarmFilterStrategy::getStationCode
                        , AlarmFilterStrategy::getSubsystemCode
                        , AlarmFilterStrategy::getVendorCode
                        , AlarmFilterStrategy::getAlarmTypeCode
                        , AlarmFilterStrategy::getAlarmDetailCode
                        , AlarmFilterStrategy::getAlarmLevel
                        , AlarmFilterStrategy::getIsEveryWeek
                        , AlarmFilterStrategy::getStartTime
                        , AlarmFilterStrategy::getEndTime);
    }
}
