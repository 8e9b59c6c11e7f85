/*
 * Extends the shared strategy service for strategies that can repeat weekly. Each such strategy
 * keeps child week-time rows, linked through a strategy_id column and handled by a separate
 * IService. Adding saves the strategy first; for a weekly strategy it then stamps the new id on
 * each child and batch-inserts them. Updating rewrites the strategy and replaces all of its
 * children, and deleting removes the children before the strategies. The two-argument checkTime
 * checks either the date range or the weekly times, depending on the weekly flag, and nothing in
 * this class calls it.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyManager;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.query.strategy.StrategyQuery;
import com.selvavel.subway_manager.vo.strategy.StrategyWeekTimeItemVo;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmPeriodStrategy;
import com.selvavel.subway_platform.alarm.strategy.entity.WeekTimeItem;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;

/**
 * 与策略周期字表关联的service实现
 */
abstract class AlarmStrategyWithWeekTimeItemService<M extends BaseMapper<T>, T extends AlarmPeriodStrategy, W extends WeekTimeItem> extends AlarmStrategyService<M, T> {

    /**
     * 需要删除周期相关数据的service实现
     */
    protected final IService<W> weekTimeItemService;

    protected AlarmStrategyWithWeekTimeItemService(BaseMapper<T> baseMapper,
                                                   AlarmStrategyManager alarmStrategyManager,
                                                   AlarmDetailConfMapper alarmDetailConfMapper,
                                                   IService<W> weekTimeItemService) {
        super(baseMapper, alarmStrategyManager, alarmDetailConfMapper);
        this.weekTimeItemService = weekTimeItemService;
    }

    /**
     * Copies each week-time item into a view by matching property names. Null or empty input gives
     * an empty list.
     */
    List<StrategyWeekTimeItemVo> toAlarmStrategyWeekTimeItemVo(List<? extends WeekTimeItem> weekTimeItemList) {
        if (CollectionUtils.isEmpty(weekTimeItemList)) {
            return Collections.emptyList();
        }
        return weekTimeItemList.stream()
                .map(weekTimeItem -> {
                    StrategyWeekTimeItemVo vo = new StrategyWeekTimeItemVo();
                    BeanUtils.copyProperties(weekTimeItem, vo);
                    return vo;
                }).collect(Collectors.toList());
    }

    /**
     * Returns the week-time rows of the given strategies. When no ids are given, it returns an
     * empty list without querying.
     */
    protected List<W> listWeekTimeItem(List<Long> strategyIds, StrategyQuery query) {
        if (CollectionUtils.isEmpty(strategyIds)) {
            return Collections.emptyList();
        }
        QueryWrapper<W> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("strategy_id", strategyIds);
        // A null query leaves only the strategy_id filter. Otherwise each filter applies only when
        // it is set: week_type in the list, start_time on or after the weekly start, and end_time
        // on or before the weekly end.
        if (query != null) {
            List<Integer> weekTypes = query.getWeekType();
            queryWrapper.in(!CollectionUtils.isEmpty(weekTypes), "week_type", weekTypes)
                    .ge(query.getWeekStartTime() != null, "start_time", query.getWeekStartTime())
                    .le(query.getWeekEndTime() != null, "end_time", query.getWeekEndTime())
            ;
        }

        return weekTimeItemService.list(queryWrapper);
    }

    /**
     * Same lookup as the base version, but by column name, and it fetches only the id column. Add
     * reads the new id back through it, and checkOtherEntry finds clashes through it.
     */
    @Override
    protected T selectOne(Integer lineCode, Integer subsystemCode, Integer stationCode) {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("line_code", lineCode)
                .eq("subsystem_code", subsystemCode)
                .eq("station_code", stationCode);
        queryWrapper.select("id");
        return baseMapper.selectOne(queryWrapper);
    }

    /**
     * 新增
     * @param alarmStrategy
     * @return 策略的id
     */
    public Long add(T alarmStrategy, List<W> weekTimeItems) {

        // The flag is read before it is defaulted. A null flag is stored as 0, and because the
        // local copy stays null, no week-time rows are saved.
        Integer isEveryWeek = alarmStrategy.getIsEveryWeek();
        if (isEveryWeek == null) {
            alarmStrategy.setIsEveryWeek(0);
        }
        // Calls the one-argument add, which validates the codes, refuses a duplicate line,
        // subsystem and station, inserts the row and returns its id. A subclass override of that
        // method runs here instead.
        Long id = add(alarmStrategy);
        // Children are saved only when the flag is exactly 1 and the list is non-empty. Each child
        // first gets the new strategy id, so it links to the row just inserted.
        if (isEveryWeek != null && isEveryWeek == 1 && !CollectionUtils.isEmpty(weekTimeItems)) {
            alarmStrategy.setStartTime(null);
            alarmStrategy.setEndTime(null);
            weekTimeItems.forEach(w -> w.setStrategyId(id));
            weekTimeItemService.saveBatch(weekTimeItems);
        }
        return id;
    }

    /**
     * 根据ID删除策略信息（支持批量）
     * @param idStr 多个策略的id参数拼接而成的字符串
     */
    @Override
    public void delBatch(String idStr) {
        // Children are removed first, by strategy_id, for the parsed ids. Then the base method
        // parses the same string again and deletes the strategies.
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        if (!CollectionUtils.isEmpty(ids)) {
            QueryWrapper<W> queryWrapper = new QueryWrapper<>();
            queryWrapper.in("strategy_id", ids);
            weekTimeItemService.remove(queryWrapper);
        }
        super.delBatch(idStr);
    }

    /**
     * 修改
     * @param alarmStrategy
     */
    public void update(T alarmStrategy, List<W> weekTimeItems) {
        T oldStrategy = baseMapper.selectById(alarmStrategy.getId());
        if (oldStrategy == null) {
            throw new StrategyNoExistException();
        }

        // No code validation or date check happens here; callers are expected to run checkTime
        // first. Only the line, subsystem and station are checked against other rows, as in update.
        checkOtherEntry(alarmStrategy);
        // Existence and the duplicate check must both pass before the row is written and its
        // children are touched.
        baseMapper.updateById(alarmStrategy);

        // 删除原有周期数据
        QueryWrapper<W> queryWrapper = new QueryWrapper<>();
        // Every existing child of this strategy is deleted, whatever the new flag or list.
        // Switching to non-weekly, or passing an empty list, therefore leaves the strategy with no
        // children.
        queryWrapper.eq("strategy_id", alarmStrategy.getId());
        queryWrapper.select("id");
        weekTimeItemService.remove(queryWrapper);
        // Children are re-inserted only when the flag is exactly 1 and the list is non-empty, and
        // each is first given this strategy's id.
        if (alarmStrategy.getIsEveryWeek() != null && alarmStrategy.getIsEveryWeek() == 1 && !CollectionUtils.isEmpty(weekTimeItems)) {
            weekTimeItems.forEach(w -> w.setStrategyId(alarmStrategy.getId()));
            weekTimeItemService.saveBatch(weekTimeItems);
        }
    }

    protected void checkTime(AlarmPeriodStrategy strategy, List<? extends WeekTimeItem> weekTimeItems) {
        // A flag of 0 means a plain date range, which the base checkTime checks. Any other value,
        // null included, checks the weekly items instead, and the date range is then not checked.
        if (strategy.getIsEveryWeek() != null && strategy.getIsEveryWeek() == 0) {
            checkTime(strategy);
            return;
        }
        if (!CollectionUtils.isEmpty(weekTimeItems)) {
            // Counts the items whose start and end are both set and whose end is strictly before
            // the start; items missing a time are skipped. One such item is enough to throw, while
            // an item whose end equals its start passes.
            long count = weekTimeItems.stream()
                    .filter(weekTimeItem -> weekTimeItem.getStartTime() != null)
                    .filter(weekTimeItem -> weekTimeItem.getEndTime() != null)
                    .filter(weekTimeItem -> weekTimeItem.getEndTime().isBefore(weekTimeItem.getStartTime())).count();
            if (count > 0) {
                throw new StrategyParamException("策略周期（星期）结束时间不能小于开始时间");
            }
        }
    }
}
