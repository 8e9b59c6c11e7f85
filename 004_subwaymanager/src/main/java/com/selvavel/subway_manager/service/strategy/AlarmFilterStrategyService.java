/*
 * Manages alarm filter strategies. The add methods and the update that takes week items run
 * checkTime before handing the write to the generic superclass. Every add, update and delete
 * override also clears the whole "AlarmFilterStrategyDataSource:listAlarmStrategy" cache so that
 * readers reload. get builds a detail view and, for weekly strategies, attaches their week-time
 * items. getList routes a paged search to one of three queries by repeat type, and all three share
 * the filters from getQueryWrapper. The nested item service supplies generic CRUD for the
 * week-time item table.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyDetailDto;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyItemDto;
import com.selvavel.subway_manager.entity.strategy.AlarmFilterStrategy;
import com.selvavel.subway_manager.entity.strategy.AlarmFilterStrategyItem;
import com.selvavel.subway_manager.entity.strategy.result.AlarmFilterStrategyListItemResult;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyManager;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmFilterStrategyItemMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmFilterStrategyMapper;
import com.selvavel.subway_manager.query.strategy.StrategyQuery;
import com.selvavel.subway_manager.vo.strategy.FilterStrategyListItemVo;
import com.selvavel.subway_manager.vo.strategy.FilterStrategyVo;
import com.selvavel.subway_manager.vo.strategy.StrategyWeekTimeItemVo;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyRepeatTypeEnum;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 告警过滤策略Service
 *
 */
@Service
public class AlarmFilterStrategyService
        extends AlarmStrategyWithWeekTimeItemService<AlarmFilterStrategyMapper, AlarmFilterStrategy, AlarmFilterStrategyItem> {

    /**
     * Holds the same mapper that is passed to super, typed concretely so the custom paged queries
     * listItemResult and listIdsByWrapper can be called on it.
     */
    private final AlarmFilterStrategyMapper alarmFilterStrategyMapper;

    @Autowired(required = false)
    protected AlarmFilterStrategyService(AlarmFilterStrategyMapper alarmFilterStrategyMapper,
                                         AlarmStrategyManager alarmStrategyManager,
                                         AlarmDetailConfMapper alarmDetailConfMapper,
                                         IService<AlarmFilterStrategyItem> itemIService) {
        super(alarmFilterStrategyMapper, alarmStrategyManager, alarmDetailConfMapper, itemIService);
        this.alarmFilterStrategyMapper = alarmFilterStrategyMapper;
    }

    @Override
    @CacheEvict(value = "AlarmFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public Long add(AlarmFilterStrategy entity) {
        // Validation runs before the insert, so a bad time setting throws before anything is
        // written, and rollbackFor = Exception.class undoes partial work if a later step fails.
        checkTime(entity);
        return super.add(entity);
    }

    @Override
    @CacheEvict(value = "AlarmFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public Long add(AlarmFilterStrategy alarmFilterStrategy, List<AlarmFilterStrategyItem> weekTimeItemList) {
        // Checks the strategy together with its week-time items before the superclass saves both
        // in the same transaction.
        checkTime(alarmFilterStrategy, weekTimeItemList);
        return super.add(alarmFilterStrategy, weekTimeItemList);
    }

    @Override
    @CacheEvict(value = "AlarmFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void delBatch(String idStr) {
        // Adds only cache eviction and a transaction around the superclass deletion; the
        // superclass parses idStr.
        super.delBatch(idStr);
    }

    @Transactional(readOnly = true)
    public FilterStrategyVo get(Long id) {
        // An unknown id ends in StrategyNoExistException rather than a null result.
        AlarmFilterStrategy alarmFilterStrategy = baseMapper.selectById(id);
        if (alarmFilterStrategy == null) {
            throw new StrategyNoExistException();
        }
        AlarmStrategyDetailDto<AlarmFilterStrategy> detailDto =
                alarmStrategyManager.getDetailDto(alarmFilterStrategy, AlarmFilterStrategyItem.class);

        FilterStrategyVo alarmFilterStrategyVo = new FilterStrategyVo();
        BeanUtils.copyProperties(alarmFilterStrategy, alarmFilterStrategyVo);
        // This second copy overwrites any same-named properties already taken from the entity, so
        // values from detailDto take precedence.
        BeanUtils.copyProperties(detailDto, alarmFilterStrategyVo);
        // 策略重复方式
        alarmFilterStrategyVo.setRepeatType(alarmFilterStrategy.getIsEveryWeek());
        // The null check avoids unboxing a null Integer, and week items are queried only for
        // weekly strategies.
        if (alarmFilterStrategyVo.getRepeatType() != null && alarmFilterStrategyVo.getRepeatType() == 1) {
            QueryWrapper<AlarmFilterStrategyItem> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmFilterStrategyItem::getStrategyId, alarmFilterStrategy.getId());
            List<AlarmFilterStrategyItem> weekTimeItemList = weekTimeItemService.list(wrapper);
            alarmFilterStrategyVo.setWeekTypeInfo(toAlarmStrategyWeekTimeItemVo(weekTimeItemList));
        }
        return alarmFilterStrategyVo;
    }

    @Transactional(readOnly = true)
    public IPage<FilterStrategyListItemVo> getList(Page page, StrategyQuery query) {

        // A null repeat type lists every strategy, the DATE code lists date-range ones, and the
        // WEEK code lists weekly ones.
        if (query.getRepeatType() == null) {
            return listAllItem(page, query);
        }

        if (query.getRepeatType() == StrategyRepeatTypeEnum.DATE.getCode()) {
            return listItem(page, query);
        }

        if (query.getRepeatType() == StrategyRepeatTypeEnum.WEEK.getCode()) {
            return listWeekTimeItem(page, query);
        }

        // A repeat type matching neither code returns an empty page without touching the database.
        return emptyIPage(page);
    }

    /**
     * Returns null when an alarm detail name was given but resolves to no detail codes, which
     * means nothing can match, and every caller then returns an empty page. Each in() filter is
     * added only when its list is non-empty, so an empty list in the query leaves that column
     * unrestricted.
     */
    private QueryWrapper<AlarmFilterStrategy> getQueryWrapper(StrategyQuery query) {
        String detailName = query.getAlarmDetail();
        List<String> detailCodes = getAlarmDetailCodes(detailName);
        if (!StringUtils.isEmpty(detailName) && CollectionUtils.isEmpty(detailCodes)) {
            return null;
        }

        QueryWrapper<AlarmFilterStrategy> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda()
                .in(!CollectionUtils.isEmpty(query.getLineCodes()), AlarmFilterStrategy::getLineCode,
                        query.getLineCodes())
                .in(!CollectionUtils.isEmpty(query.getStationCodes()), AlarmFilterStrategy::getStationCode,
                        query.getStationCodes())
                .in(!CollectionUtils.isEmpty(query.getSubsystemCodes()), AlarmFilterStrategy::getSubsystemCode,
                        query.getSubsystemCodes())
                .in(!CollectionUtils.isEmpty(query.getAlarmLevels()), AlarmFilterStrategy::getAlarmLevel,
                        query.getAlarmLevels())
                .in(!CollectionUtils.isEmpty(query.getAlarmTypeCodes()), AlarmFilterStrategy::getAlarmTypeCode,
                        query.getAlarmTypeCodes())
                .in(!CollectionUtils.isEmpty(detailCodes),
                        AlarmFilterStrategy::getAlarmDetailCode, detailCodes);

        queryWrapper.lambda().orderByAsc(
                AlarmFilterStrategy::getLineCode,
                AlarmFilterStrategy::getStationCode,
                AlarmFilterStrategy::getSubsystemCode
        );

        return queryWrapper;
    }

    /**
     * Pages over all matching strategies, then loads the week items for just the strategy ids on
     * that page in one batch.
     */
    private IPage<FilterStrategyListItemVo> listAllItem(Page page, StrategyQuery query) {
        QueryWrapper<AlarmFilterStrategy> wrapper = getQueryWrapper(query);
        if (wrapper == null) {
            return emptyIPage(page);
        }

        wrapper.lambda().orderByAsc(
                AlarmFilterStrategy::getLineCode,
                AlarmFilterStrategy::getStationCode,
                AlarmFilterStrategy::getSubsystemCode
        );

        IPage<AlarmFilterStrategyListItemResult> itemResultIPage = alarmFilterStrategyMapper.listItemResult(page, wrapper);
        IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager.listDto(itemResultIPage, FilterStrategyVo.class);

        List<AlarmStrategyItemDto> dtoList = dtoIPage.getRecords();
        // Stays null when the page is empty, so no item query is made for an empty page.
        List<AlarmFilterStrategyItem> weekTimeItemList = null;
        if (!CollectionUtils.isEmpty(dtoList)) {
            List<Long> ids = dtoList.stream().map(AlarmStrategyItemDto::getId).collect(Collectors.toList());
            weekTimeItemList = listWeekTimeItem(ids, null);
        }

        // Groups items by strategy id. A strategy with no items gets null from get, and convert
        // treats that as nothing to attach.
        Map<Long, List<AlarmFilterStrategyItem>> weekTimeItemMap =
                MyCollectionUtil.groupingBy(weekTimeItemList, AlarmFilterStrategyItem::getStrategyId);
        return dtoIPage.convert(dto -> convert(dto, weekTimeItemMap.get(dto.getId())));
    }

    /**
     * Date-type strategies only (isEveryWeek 0). The time filters keep strategies whose start is
     * at or after the query start and whose end is at or before the query end, and each bound
     * applies only when it is set.
     */
    private IPage<FilterStrategyListItemVo> listItem(Page page, StrategyQuery query) {
        QueryWrapper<AlarmFilterStrategy> wrapper = this.getQueryWrapper(query);
        if (wrapper == null) {
            return emptyIPage(page);
        }

        wrapper.lambda()
                .select(
                        AlarmFilterStrategy::getAlarmDetailCode,
                        AlarmFilterStrategy::getAlarmLevel
                )
                .eq(AlarmFilterStrategy::getIsEveryWeek, 0)
                .ge(query.getStartTime() != null, AlarmFilterStrategy::getStartTime, query.getStartTime())
                .le(query.getEndTime() != null, AlarmFilterStrategy::getEndTime, query.getEndTime());

        wrapper.lambda().orderByAsc(
                AlarmFilterStrategy::getLineCode,
                AlarmFilterStrategy::getStationCode,
                AlarmFilterStrategy::getSubsystemCode
        );

        IPage<AlarmFilterStrategyListItemResult> itemResultIPage = alarmFilterStrategyMapper.listItemResult(page, wrapper);
        IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager.listDto(itemResultIPage, FilterStrategyVo.class);
        // Date strategies carry no week items, so null is passed and convert skips attaching them.
        return dtoIPage.convert(dto -> convert(dto, null));
    }

    /**
     * Two-step paging for weekly strategies. The first step pages strategy ids through
     * listIdsByWrapper, which also receives the week types and the week start and end times. The
     * second step loads full rows and week items for only those ids.
     */
    private IPage<FilterStrategyListItemVo> listWeekTimeItem(Page page, StrategyQuery query) {
        QueryWrapper<AlarmFilterStrategy> idWrapper = getQueryWrapper(query);
        if (idWrapper == null) {
            return emptyIPage(page);
        }

        List<Integer> weekTypes = query.getWeekType();
        // groupBy on the id keeps one row per strategy on the id page.
        idWrapper.lambda().eq(AlarmFilterStrategy::getIsEveryWeek, 1)
                .groupBy(AlarmFilterStrategy::getId);

        idWrapper.lambda().orderByAsc(
                AlarmFilterStrategy::getLineCode,
                AlarmFilterStrategy::getStationCode,
                AlarmFilterStrategy::getSubsystemCode
        );

        // Paging and totals are decided here, on ids only.
        IPage<AlarmFilterStrategyListItemResult> idPage = alarmFilterStrategyMapper.listIdsByWrapper(page, weekTypes,
                query.getWeekStartTime(), query.getWeekEndTime(), idWrapper);
        List<AlarmFilterStrategyListItemResult> idResults = idPage.getRecords();
        List<AlarmFilterStrategyListItemResult> resultList = null;
        List<AlarmFilterStrategyItem> weekTimeItemList = null;
        if (!CollectionUtils.isEmpty(idResults)) {
            List<Long> ids = idResults.stream().map(AlarmFilterStrategyListItemResult::getId)
                    .collect(Collectors.toList());
            QueryWrapper<AlarmFilterStrategy> itemWrapper = new QueryWrapper<>();
            itemWrapper.lambda().in(AlarmFilterStrategy::getId, ids);
            // No page is passed, so this loads all rows for the already-paged ids.
            resultList = alarmFilterStrategyMapper.listItemResult(itemWrapper);
            weekTimeItemList = listWeekTimeItem(ids, query);
        }

        Map<Long, AlarmFilterStrategyListItemResult> resultMap =
                MyCollectionUtil.toMap(resultList, AlarmFilterStrategyListItemResult::getId);

        // Keeps the id page's order and totals while swapping each record for its full row, looked
        // up by id.
        IPage<AlarmFilterStrategyListItemResult> itemResultIPage = idPage.convert(result -> resultMap.get(result.getId()));
        IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager.listDto(itemResultIPage, FilterStrategyVo.class);

        Map<Long, List<AlarmFilterStrategyItem>> weekTimeItemMap =
                MyCollectionUtil.groupingBy(weekTimeItemList, AlarmFilterStrategyItem::getStrategyId);
        return dtoIPage.convert(dto -> convert(dto, weekTimeItemMap.get(dto.getId())));
    }

    /**
     * Builds a list row from a DTO. For weekly strategies it copies each week item into a
     * StrategyWeekTimeItemVo and clears the start and end times. For example, a DTO with
     * isEveryWeek 1 and two items yields two week entries and null start and end times.
     */
    private FilterStrategyListItemVo convert(AlarmStrategyItemDto dto, List<AlarmFilterStrategyItem> weekTimeItemList) {
        FilterStrategyListItemVo vo = new FilterStrategyListItemVo();
        BeanUtils.copyProperties(dto, vo);
        vo.setRepeatType(dto.getIsEveryWeek());
        if (vo.getRepeatType() == 1) {
            if (!CollectionUtils.isEmpty(weekTimeItemList)) {
                List<StrategyWeekTimeItemVo> weekTimeItemVos =
                        weekTimeItemList.stream().map(item -> {
                            StrategyWeekTimeItemVo weekTimeItemVo = new StrategyWeekTimeItemVo();
                            BeanUtils.copyProperties(item, weekTimeItemVo);
                            return weekTimeItemVo;
                        }).collect(Collectors.toList());
                vo.setWeekTimeItems(weekTimeItemVos);
            }
            // Weekly strategies are described by their week items, so any date range copied from
            // the DTO is dropped.
            vo.setStartTime(null);
            vo.setEndTime(null);
        }
        return vo;
    }

    @CacheEvict(value = "AlarmFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Override
    public void update(AlarmFilterStrategy alarmFilterStrategy) {
        super.update(alarmFilterStrategy);
    }

    @CacheEvict(value = "AlarmFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void update(AlarmFilterStrategy alarmFilterStrategy, List<AlarmFilterStrategyItem> items) {
        // Validates the strategy against the replacement items before the superclass applies both
        // inside one transaction.
        checkTime(alarmFilterStrategy, items);
        super.update(alarmFilterStrategy, items);
    }

    /**
     * Generic MyBatis-Plus CRUD for the week-time item table, registered as a Spring bean of the
     * IService<AlarmFilterStrategyItem> type that the outer constructor takes.
     */
    @Service
    protected static class AlarmFilterStrategyItemServiceImpl
            extends ServiceImpl<AlarmFilterStrategyItemMapper, AlarmFilterStrategyItem>
            implements IService<AlarmFilterStrategyItem> {

    }
}
