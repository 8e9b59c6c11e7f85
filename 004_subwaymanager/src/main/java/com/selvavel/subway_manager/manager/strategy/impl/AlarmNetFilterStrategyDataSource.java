/*
 * Builds alarm net filter strategies by reading the strategy rows, then all schedule item rows,
 * and pairing the two in memory by strategy id. Each strategy ends up in a wrapper with its items.
 * An empty strategy table stops the work before the item query. The finished list is kept in the
 * Spring cache named by STRATEGY_CACHE_NAME, so the database is only read again after that entry
 * is cleared.
 */
package com.selvavel.subway_manager.manager.strategy.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.strategy.AlarmNetFilterStrategy;
import com.selvavel.subway_manager.entity.strategy.AlarmNetFilterStrategyItem;
import com.selvavel.subway_manager.mapper.strategy.AlarmNetFilterStrategyItemMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmNetFilterStrategyMapper;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmNetFilterStrategyWrapper;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.util.CollectionUtils;

/**
 * 告警入网策略数据源
 */
public class AlarmNetFilterStrategyDataSource implements StrategyDataSource<AlarmNetFilterStrategyWrapper> {
    /**
     * 数据缓存的key
     */
    public static final String STRATEGY_CACHE_NAME = "AlarmNetFilterStrategyDataSource:listAlarmStrategy";

    private final AlarmNetFilterStrategyMapper strategyMapper;

    private final AlarmNetFilterStrategyItemMapper itemMapper;

    public AlarmNetFilterStrategyDataSource(AlarmNetFilterStrategyMapper strategyMapper
            , AlarmNetFilterStrategyItemMapper itemMapper) {
        this.strategyMapper = strategyMapper;
        this.itemMapper = itemMapper;
    }

    /**
     * The method has no parameters, so the cache holds one entry shared by all callers. The cache
     * is skipped when the method is called from within this class.
     */
    @Cacheable(STRATEGY_CACHE_NAME)
    @Override
    public List<AlarmNetFilterStrategyWrapper> listAlarmStrategy() {
        LambdaQueryWrapper<AlarmNetFilterStrategy> wrapper = getQueryWrapper();
        List<AlarmNetFilterStrategy> strategyList = strategyMapper.selectList(wrapper);
        // If there are no strategies, Collections.emptyList() comes back without touching the item
        // table. That list is immutable.
        if (CollectionUtils.isEmpty(strategyList)) {
            return Collections.emptyList();
        }

        // The item query has no condition on strategy id, so it loads the whole item table. Only
        // the four listed columns are read.
        QueryWrapper<AlarmNetFilterStrategyItem> itemWrapper = new QueryWrapper<>();
        itemWrapper.lambda().select(AlarmNetFilterStrategyItem::getStrategyId
                , AlarmNetFilterStrategyItem::getWeekType
                , AlarmNetFilterStrategyItem::getStartTime
                , AlarmNetFilterStrategyItem::getEndTime
        );
        List<AlarmNetFilterStrategyItem> itemList = itemMapper.selectList(itemWrapper);
        // Items are keyed by strategy id. For example, items for ids 5, 5 and 7 give {5: [x, y],
        // 7: [z]}, so building each wrapper costs one lookup rather than one query.
        Map<Long, List<AlarmNetFilterStrategyItem>> itemMap = MyCollectionUtil.groupingBy(itemList, AlarmNetFilterStrategyItem::getStrategyId);
        return strategyList.stream()
                .map(s -> {
                    // This is null for a strategy with no items, for example id 9 in the map
                    // above. The null goes straight into filterNull.
                    List<AlarmNetFilterStrategyItem> items = itemMap.get(s.getId());
                    AlarmNetFilterStrategyWrapper anfs = new AlarmNetFilterStrategyWrapper(s, new ArrayList<>(MyCollectionUtil.filterNull(items)));
                    return anfs;
                })
                .collect(Collectors.toList());
    }

    /**
     * Lists the strategy columns to read, including vendor code, the every-week flag and the start
     * and end time. Fields not listed are left unset.
     */
    private static LambdaQueryWrapper<AlarmNetFilterStrategy> getQueryWrapper() {
        QueryWrapper<AlarmNetFilterStrategy> wrapper = new QueryWrapper<>();
        return wrapper.lambda()
                .select(AlarmNetFilterStrategy::getId
                        , AlarmNetFilterStrategy::getLineCode
                        , AlarmNetFilterStrategy::getStationCode
                        , AlarmNetFilterStrategy::getSubsystemCode
                        , AlarmNetFilterStrategy::getVendorCode
                        , AlarmNetFilterStrategy::getAlarmTypeCode
                        , AlarmNetFilterStrategy::getAlarmDetailCode
                        , AlarmNetFilterStrategy::getAlarmLevel
                        , AlarmNetFilterStrategy::getIsEveryWeek
                        , AlarmNetFilterStrategy::getStartTime
                        , AlarmNetFilterStrategy::getEndTime);
    }
}
