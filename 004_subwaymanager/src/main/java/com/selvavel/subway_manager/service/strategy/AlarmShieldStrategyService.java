/*
 * Manages alarm shield strategies: it creates, updates and deletes them through the shared
 * strategy service, returns one as a view object, and lists them a page at a time with filters.
 * Each write first refuses an end time earlier than the start time, then runs the shared
 * validation. When the write succeeds, it clears every entry of the listAlarmStrategy cache so
 * that later reads see the change. Listing turns a StrategyQuery into a MyBatis-Plus wrapper and
 * runs the mapper's own page query. The strategy manager then builds item DTOs, and each DTO is
 * copied into a list item view.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyDetailDto;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyItemDto;
import com.selvavel.subway_manager.entity.strategy.AlarmShieldStrategy;
import com.selvavel.subway_manager.entity.strategy.result.AlarmShieldStrategyListItemResult;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyManager;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmShieldStrategyMapper;
import com.selvavel.subway_manager.query.strategy.StrategyQuery;
import com.selvavel.subway_manager.vo.strategy.ShieldStrategyListItemVo;
import com.selvavel.subway_manager.vo.strategy.ShieldStrategyVo;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 告警屏蔽策略实现
 */
@Service
public class AlarmShieldStrategyService extends AlarmStrategyService<AlarmShieldStrategyMapper, AlarmShieldStrategy> {

    /**
     * Holds the same mapper as baseMapper, but under its concrete type, because listItemResult is
     * not a BaseMapper method.
     */
    private final AlarmShieldStrategyMapper alarmShieldStrategyMapper;

    @Autowired(required = false)
    protected AlarmShieldStrategyService(AlarmShieldStrategyMapper baseMapper,
                                         AlarmStrategyManager alarmStrategyManager,
                                         AlarmDetailConfMapper alarmDetailConfMapper) {
        super(baseMapper, alarmStrategyManager, alarmDetailConfMapper);
        this.alarmShieldStrategyMapper = baseMapper;
    }

    /**
     * 新增
     *
     * @param alarmShieldStrategy
     * @return Long 策略 id
     */
    @CacheEvict(value = "AlarmShieldStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long add(AlarmShieldStrategy alarmShieldStrategy) {
        // Runs before any code check or insert, so a bad time range fails early. Equal start and
        // end times pass.
        checkTime(alarmShieldStrategy);
        return super.add(alarmShieldStrategy);
    }

    /**
     * Wraps the base delete in a transaction and a cache clear. The cache is cleared only after
     * the method returns without throwing.
     */
    @CacheEvict(value = "AlarmShieldStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void delBatch(String idStr) {
        super.delBatch(idStr);
    }

    /**
     * 根据ID获取策略信息（直接转化成Vo对象返回）
     *
     * @param id
     * @return
     */
    @Transactional(readOnly = true)
    public ShieldStrategyVo get(Long id) {
        // A missing id throws StrategyNoExistException instead of returning null.
        AlarmShieldStrategy alarmShieldStrategy = baseMapper.selectById(id);
        if (alarmShieldStrategy == null) {
            throw new StrategyNoExistException();
        }
        // 获取策略明细数据
        AlarmStrategyDetailDto<AlarmShieldStrategy> detailDto = alarmStrategyManager.getDetailDto(alarmShieldStrategy);
        ShieldStrategyVo alarmShieldStrategyVo = new ShieldStrategyVo();
        BeanUtils.copyProperties(alarmShieldStrategy, alarmShieldStrategyVo);
        // This copy runs second. Any property that the detail DTO shares by name with the entity,
        // even a null one, overwrites the value taken from the entity.
        BeanUtils.copyProperties(detailDto, alarmShieldStrategyVo);
        return alarmShieldStrategyVo;
    }

    @Override
    protected AlarmShieldStrategy selectOne(Integer lineCode, Integer subsystemCode, Integer stationCode) {
        // Finds the row with this exact line, subsystem and station and fetches only its id. The
        // base add uses it to read back the id of the row it just saved, and checkOtherEntry uses
        // it to find a clash.
        QueryWrapper<AlarmShieldStrategy> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda()
                .eq(AlarmShieldStrategy::getLineCode, lineCode)
                .eq(AlarmShieldStrategy::getSubsystemCode, subsystemCode)
                .eq(AlarmShieldStrategy::getStationCode, stationCode);
        queryWrapper.lambda().select(AlarmShieldStrategy::getId);
        return baseMapper.selectOne(queryWrapper);
    }

    /**
     * Returns null when a detail name was given but no detail configuration matches it; that is
     * the signal that no row can match. Otherwise each filter is added only when its list is
     * non-empty or its time is set, so an empty query lists every strategy.
     */
    private QueryWrapper<AlarmShieldStrategy> getQueryWrapper(StrategyQuery query) {
        String detailName = query.getAlarmDetail();
        List<String> detailCodes = getAlarmDetailCodes(detailName);
        // Example: a detail name that matches no configuration gives null here, and getList then
        // answers an empty page without querying strategies. A blank name leaves detailCodes
        // empty, and the detail filter is dropped.
        if (!StringUtils.isEmpty(detailName) && CollectionUtils.isEmpty(detailCodes)) {
            return null;
        }

        QueryWrapper<AlarmShieldStrategy> queryWrapper = new QueryWrapper<>();
        // The time filters keep strategies inside the window: the start must be on or after the
        // query's start, and the end on or before the query's end.
        queryWrapper.lambda()
                .in(!CollectionUtils.isEmpty(query.getLineCodes()), AlarmShieldStrategy::getLineCode, query.getLineCodes())
                .in(!CollectionUtils.isEmpty(query.getStationCodes()), AlarmShieldStrategy::getStationCode, query.getStationCodes())
                .in(!CollectionUtils.isEmpty(query.getSubsystemCodes()), AlarmShieldStrategy::getSubsystemCode, query.getSubsystemCodes())
                .in(!CollectionUtils.isEmpty(query.getAlarmLevels()), AlarmShieldStrategy::getAlarmLevel, query.getAlarmLevels())
                .in(!CollectionUtils.isEmpty(query.getAlarmTypeCodes()), AlarmShieldStrategy::getAlarmTypeCode, query.getAlarmTypeCodes())
                .in(!CollectionUtils.isEmpty(detailCodes), AlarmShieldStrategy::getAlarmDetailCode, detailCodes)
                .ge(query.getStartTime() != null, AlarmShieldStrategy::getStartTime, query.getStartTime())
                .le(query.getEndTime() != null, AlarmShieldStrategy::getEndTime, query.getEndTime())
        ;
        // Results are sorted by line, then station, then subsystem.
        queryWrapper.lambda().orderByAsc(AlarmShieldStrategy::getLineCode, AlarmShieldStrategy::getStationCode, AlarmShieldStrategy::getSubsystemCode);
        return queryWrapper;
    }

    /**
     * 分页获取列表
     *
     * @param page
     * @param query
     * @return
     */
    @Transactional(readOnly = true)
    public IPage<ShieldStrategyListItemVo> getList(Page page, StrategyQuery query) {
        QueryWrapper<AlarmShieldStrategy> wrapper = getQueryWrapper(query);
        if (wrapper == null) {
            // The empty page keeps the requested size, and its total, pages and current are all
            // zero.
            return emptyIPage(page);
        }
        IPage<AlarmShieldStrategyListItemResult> resultIPage;
        resultIPage = alarmShieldStrategyMapper.listItemResult(page, wrapper);
        // The manager builds item DTOs from the raw rows. IPage.convert then maps each record
        // through convert and keeps the page's counts.
        IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager.listDto(resultIPage, AlarmShieldStrategy.class);
        return dtoIPage.convert(this::convert);
    }

    private ShieldStrategyListItemVo convert(AlarmStrategyItemDto dto) {
        ShieldStrategyListItemVo itemVo = new ShieldStrategyListItemVo();
        BeanUtils.copyProperties(dto, itemVo);
        return itemVo;
    }

    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(value = "AlarmShieldStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Override
    public void update(AlarmShieldStrategy alarmShieldStrategy) {
        // Same date check as in add, done before the existence check and the code validation in
        // the base update.
        checkTime(alarmShieldStrategy);
        super.update(alarmShieldStrategy);
    }
}
