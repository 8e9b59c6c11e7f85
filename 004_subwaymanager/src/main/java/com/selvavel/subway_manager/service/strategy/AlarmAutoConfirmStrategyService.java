/*
 * Manages auto-confirm alarm strategies on top of the shared AlarmStrategyService base class. Add,
 * update and batch delete each run in a transaction that rolls back on any exception, and each
 * clears every entry of the "AlarmAutoConfirmStrategyDataSource:listAlarmStrategy" cache. Add and
 * update first pass the entity through checkTime. Reads rely on alarmStrategyManager: get merges a
 * stored row with its detail DTO into one view object, and getList builds a filter from a
 * StrategyQuery, pages it through the mapper's listItemResult and converts each item.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyDetailDto;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyItemDto;
import com.selvavel.subway_manager.entity.strategy.AlarmAutoConfirmStrategy;
import com.selvavel.subway_manager.entity.strategy.result.AlarmAutoConfirmStrategyListItemResult;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyManager;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmAutoConfirmStrategyMapper;
import com.selvavel.subway_manager.query.strategy.StrategyQuery;
import com.selvavel.subway_manager.vo.strategy.AutoConfirmStrategyListItemVo;
import com.selvavel.subway_manager.vo.strategy.AutoConfirmStrategyVo;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class AlarmAutoConfirmStrategyService extends AlarmStrategyService<AlarmAutoConfirmStrategyMapper, AlarmAutoConfirmStrategy> {

    /**
     * Holds the same mapper instance given to the superclass, kept under its concrete type so
     * getList can call listItemResult.
     */
    private final AlarmAutoConfirmStrategyMapper alarmAutoConfirmStrategyMapper;

    @Autowired(required = false)
    public AlarmAutoConfirmStrategyService(AlarmAutoConfirmStrategyMapper baseMapper, AlarmStrategyManager alarmStrategyManager, AlarmDetailConfMapper alarmDetailConfMapper) {
        super(baseMapper, alarmStrategyManager, alarmDetailConfMapper);
        this.alarmAutoConfirmStrategyMapper = baseMapper;
    }

    @Override
    protected AlarmAutoConfirmStrategy selectOne(Integer lineCode, Integer subsystemCode, Integer stationCode) {
        QueryWrapper<AlarmAutoConfirmStrategy> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda()
                .eq(AlarmAutoConfirmStrategy::getLineCode, lineCode)
                .eq(AlarmAutoConfirmStrategy::getSubsystemCode, subsystemCode)
                .eq(AlarmAutoConfirmStrategy::getStationCode, stationCode);
        // Only the id column is selected, so the returned entity has just its id set and its other
        // fields are null.
        queryWrapper.lambda().select(
                AlarmAutoConfirmStrategy::getId
        );
        // Returns null when no row has this line, subsystem and station combination.
        return baseMapper.selectOne(queryWrapper);
    }

    /**
     * allEntries = true clears the whole cache, since a new strategy can change the result of any
     * cached list.
     */
    @CacheEvict(value = "AlarmAutoConfirmStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long add(AlarmAutoConfirmStrategy alarmAutoConfirmStrategy) {
        // checkTime runs before super.add persists the row; if it throws, rollbackFor =
        // Exception.class makes even checked exceptions roll the transaction back.
        checkTime(alarmAutoConfirmStrategy);
        return super.add(alarmAutoConfirmStrategy);
    }

    /**
     * Only adds cache eviction and a transaction around the base deletion.
     */
    @CacheEvict(value = "AlarmAutoConfirmStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void delBatch(String idStr) {
        super.delBatch(idStr);
    }

    @Transactional(readOnly = true)
    public AutoConfirmStrategyVo get(Long id) {
        AlarmAutoConfirmStrategy strategy = baseMapper.selectById(id);
        // An unknown id raises StrategyNoExistException instead of returning null to the caller.
        if (strategy == null) {
            throw new StrategyNoExistException();
        } else {
            AlarmStrategyDetailDto<AlarmAutoConfirmStrategy> detailDto = alarmStrategyManager.getDetailDto(strategy);
            final AutoConfirmStrategyVo alarmAutoConfirmStrategyVo = new AutoConfirmStrategyVo();
            BeanUtils.copyProperties(strategy, alarmAutoConfirmStrategyVo);
            // The detail DTO is copied second, so where both sources share a property name its
            // value, including null, overwrites the entity's.
            BeanUtils.copyProperties(detailDto, alarmAutoConfirmStrategyVo);
            return alarmAutoConfirmStrategyVo;
        }
    }

    /**
     * Builds the list filter; returns null when a detail name was given but matches no detail codes.
     */
    @SuppressWarnings("Duplicates")
    private QueryWrapper<AlarmAutoConfirmStrategy> getQueryWrapper(StrategyQuery query) {
        String detailName = query.getAlarmDetail();
        List<String> detailCodes = getAlarmDetailCodes(detailName);
        // If a detail name is given but matches no codes, no strategy can match. Building a filter
        // here would be wrong: the detail .in clause below would be skipped because its list is
        // empty, and every row would be listed.
        if (!StringUtils.isEmpty(detailName) && CollectionUtils.isEmpty(detailCodes)) {
            return null;
        } else {
            QueryWrapper<AlarmAutoConfirmStrategy> queryWrapper = new QueryWrapper<>();
            // Each clause is added only when its condition holds, so a null or empty list, or a
            // null time, adds no restriction. The start-time clause keeps strategies starting at
            // or after the query start, and the end-time clause keeps those ending at or before
            // the query end.
            queryWrapper.lambda()
                    .in(!CollectionUtils.isEmpty(query.getLineCodes()), AlarmAutoConfirmStrategy::getLineCode, query.getLineCodes())
                    .in(!CollectionUtils.isEmpty(query.getStationCodes()), AlarmAutoConfirmStrategy::getStationCode, query.getStationCodes())
                    .in(!CollectionUtils.isEmpty(query.getSubsystemCodes()), AlarmAutoConfirmStrategy::getSubsystemCode, query.getSubsystemCodes())
                    .in(!CollectionUtils.isEmpty(query.getAlarmLevels()), AlarmAutoConfirmStrategy::getAlarmLevel, query.getAlarmLevels())
                    .in(!CollectionUtils.isEmpty(query.getAlarmTypeCodes()), AlarmAutoConfirmStrategy::getAlarmTypeCode, query.getAlarmTypeCodes())
                    .in(!CollectionUtils.isEmpty(detailCodes), AlarmAutoConfirmStrategy::getAlarmDetailCode, detailCodes)
                    .ge(query.getStartTime() != null, AlarmAutoConfirmStrategy::getStartTime, query.getStartTime())
                    .le(query.getEndTime() != null, AlarmAutoConfirmStrategy::getEndTime, query.getEndTime());
            // Sorting by line, then station, then subsystem gives a fixed row order, so page
            // boundaries stay consistent between requests.
            queryWrapper.lambda()
                    .orderByAsc(
                            AlarmAutoConfirmStrategy::getLineCode,
                            AlarmAutoConfirmStrategy::getStationCode,
                            AlarmAutoConfirmStrategy::getSubsystemCode
                    );
            return queryWrapper;
        }
    }

    @Transactional(readOnly = true)
    public IPage<AutoConfirmStrategyListItemVo> getList(Page page, StrategyQuery query) {
        final QueryWrapper<AlarmAutoConfirmStrategy> wrapper = getQueryWrapper(query);
        // The null filter from getQueryWrapper means no match is possible, so an empty page is
        // returned without querying the database.
        if (wrapper == null) {
            return emptyIPage(page);
        }
        IPage<AlarmAutoConfirmStrategyListItemResult> resultIPage = alarmAutoConfirmStrategyMapper.listItemResult(page, wrapper);
        // The entity class tells the manager which strategy type the result page belongs to.
        IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager.listDto(resultIPage, AlarmAutoConfirmStrategy.class);
        // IPage.convert replaces each record with its view object while keeping the page's total
        // and paging fields.
        return dtoIPage.convert(this::convert);
    }

    private AutoConfirmStrategyListItemVo convert(AlarmStrategyItemDto dto) {
        final AutoConfirmStrategyListItemVo itemVo = new AutoConfirmStrategyListItemVo();
        // Copies only the properties whose names and types match on both classes.
        BeanUtils.copyProperties(dto, itemVo);
        return itemVo;
    }

    /**
     * Like add, this clears the list cache and runs checkTime before the base update writes the
     * row.
     */
    @CacheEvict(value = "AlarmAutoConfirmStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void update(AlarmAutoConfirmStrategy alarmAutoConfirmStrategy) {
        checkTime(alarmAutoConfirmStrategy);
        super.update(alarmAutoConfirmStrategy);
    }

}
