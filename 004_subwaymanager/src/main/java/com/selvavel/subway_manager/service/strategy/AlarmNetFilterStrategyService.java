/*
 * Spring service that creates, updates, deletes, reads and pages net filter alarm strategies,
 * where each strategy either covers a date range or repeats weekly through per-strategy week-time
 * items. Writes run `checkTime` first, then hand off to the generic base class inside a
 * transaction, and clear the whole cached strategy list afterwards. Reads combine the strategy
 * row, the detail data from `alarmStrategyManager` and, for weekly strategies, the items loaded
 * through the item service. Every paged listing starts from the shared filter built by
 * `getQueryWrapper`, and a null filter there means the result must be an empty page.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyDetailDto;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyItemDto;
import com.selvavel.subway_manager.entity.strategy.AlarmNetFilterStrategy;
import com.selvavel.subway_manager.entity.strategy.AlarmNetFilterStrategyItem;
import com.selvavel.subway_manager.entity.strategy.result.AlarmNetFilterStrategyListItemResult;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyManager;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmNetFilterStrategyItemMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmNetFilterStrategyMapper;
import com.selvavel.subway_manager.query.strategy.StrategyQuery;
import com.selvavel.subway_manager.vo.strategy.NetFilterStrategyListItemVo;
import com.selvavel.subway_manager.vo.strategy.NetFilterStrategyVo;
import com.selvavel.subway_manager.vo.strategy.StrategyWeekTimeItemVo;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyRepeatTypeEnum;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.Date;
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
 * Binds the week-time base service to the net filter strategy mapper, entity and item types, so
 * the inherited add, update and delete logic works on these tables.
 */
@Service
public class AlarmNetFilterStrategyService extends
    AlarmStrategyWithWeekTimeItemService<AlarmNetFilterStrategyMapper, AlarmNetFilterStrategy, AlarmNetFilterStrategyItem> {

    /**
     * Holds the same mapper as `baseMapper`, typed concretely so the custom `listItemResult` and
     * `listIdsByWrapper` queries can be called.
     */
    private final AlarmNetFilterStrategyMapper alarmNetFilterStrategyMapper;

    /**
     * The item service passed up here is the one later used as `weekTimeItemService`; the inner
     * `AlarmNetFilterStrategyItemServiceImpl` bean matches its type.
     */
    @Autowired(required = false)
    protected AlarmNetFilterStrategyService(AlarmNetFilterStrategyMapper baseMapper,
        AlarmStrategyManager alarmStrategyManager, AlarmDetailConfMapper alarmDetailConfMapper,
        IService<AlarmNetFilterStrategyItem> itemIService) {
        super(baseMapper, alarmStrategyManager, alarmDetailConfMapper, itemIService);
        this.alarmNetFilterStrategyMapper = baseMapper;
    }

    @Override
    @CacheEvict(value = "AlarmNetFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public Long add(AlarmNetFilterStrategy alarmNetFilterStrategy) {
        // Time validation runs before any insert, so an exception here leaves nothing written and
        // the transaction rolls back.
        checkTime(alarmNetFilterStrategy);
        return super.add(alarmNetFilterStrategy);
    }

    @Override
    @CacheEvict(value = "AlarmNetFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public Long add(AlarmNetFilterStrategy entity, List<AlarmNetFilterStrategyItem> weekTimeItems) {
        // Validates the strategy together with its weekly items before the base class stores both.
        checkTime(entity, weekTimeItems);
        return super.add(entity, weekTimeItems);
    }

    @Override
    @CacheEvict(value = "AlarmNetFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void delBatch(String idStr) {
        // Delegates unchanged; the override exists so a batch delete also clears the cached
        // strategy list and runs in one transaction.
        super.delBatch(idStr);
    }

    @Transactional(readOnly = true)
    public NetFilterStrategyVo get(Long id) {
        // A missing id is reported as `StrategyNoExistException` rather than returning null.
        AlarmNetFilterStrategy alarmNetFilterStrategy = baseMapper.selectById(id);
        if (alarmNetFilterStrategy == null) {
            throw new StrategyNoExistException();
        }
        AlarmStrategyDetailDto<AlarmNetFilterStrategy> detailDto =
            alarmStrategyManager.getDetailDto(alarmNetFilterStrategy);
        NetFilterStrategyVo alarmNetFilterStrategyVo = new NetFilterStrategyVo();
        BeanUtils.copyProperties(alarmNetFilterStrategy, alarmNetFilterStrategyVo);
        // Copied after the entity, so any property that both objects share takes its value from
        // the detail DTO.
        BeanUtils.copyProperties(detailDto, alarmNetFilterStrategyVo);
        // The stored `isEveryWeek` flag becomes the view's repeat type; only the value 1 triggers
        // loading week-time items below.
        alarmNetFilterStrategyVo.setRepeatType(alarmNetFilterStrategy.getIsEveryWeek());

        // 填充周重复策略信息
        if (alarmNetFilterStrategyVo.getRepeatType() != null
            && alarmNetFilterStrategyVo.getRepeatType() == 1) {
            QueryWrapper<AlarmNetFilterStrategyItem> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmNetFilterStrategyItem::getStrategyId, alarmNetFilterStrategy.getId());

            List<AlarmNetFilterStrategyItem> weekTimeItemList = weekTimeItemService.list(wrapper);

            alarmNetFilterStrategyVo
                .setWeekTypeInfo(toAlarmStrategyWeekTimeItemVo(weekTimeItemList));
        }
        return alarmNetFilterStrategyVo;
    }

    /**
     * Builds the filter shared by all listings; each `in` clause is added only when its list is
     * non-empty, so an absent filter means "any value".
     */
    private QueryWrapper<AlarmNetFilterStrategy> getQueryWrapper(StrategyQuery query) {
        String detailName = query.getAlarmDetail();
        List<String> detailCodes = getAlarmDetailCodes(detailName);
        // A detail name was given but matched no detail codes. Returning null makes callers answer
        // with an empty page; otherwise the `in` clause on detail codes would be skipped and every
        // strategy would match, e.g. `alarmDetail` "x" with no match would list all rows.
        if (!StringUtils.isEmpty(detailName) && CollectionUtils.isEmpty(detailCodes)) {
            return null;
        }

        QueryWrapper<AlarmNetFilterStrategy> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().in(!CollectionUtils.isEmpty(query.getLineCodes()),
            AlarmNetFilterStrategy::getLineCode, query.getLineCodes())
            .in(!CollectionUtils.isEmpty(query.getStationCodes()),
                AlarmNetFilterStrategy::getStationCode,
                query.getStationCodes())
            .in(!CollectionUtils.isEmpty(query.getSubsystemCodes()),
                AlarmNetFilterStrategy::getSubsystemCode,
                query.getSubsystemCodes())
            .in(!CollectionUtils.isEmpty(query.getAlarmLevels()),
                AlarmNetFilterStrategy::getAlarmLevel,
                query.getAlarmLevels())
            .in(!CollectionUtils.isEmpty(query.getAlarmTypeCodes()),
                AlarmNetFilterStrategy::getAlarmTypeCode,
                query.getAlarmTypeCodes())
            .in(!CollectionUtils.isEmpty(detailCodes),
                AlarmNetFilterStrategy::getAlarmDetailCode,
                detailCodes);

        queryWrapper.lambda().orderByAsc(AlarmNetFilterStrategy::getLineCode,
            AlarmNetFilterStrategy::getStationCode, AlarmNetFilterStrategy::getSubsystemCode);
        return queryWrapper;
    }

    @Transactional(readOnly = true)
    public IPage<NetFilterStrategyListItemVo> getList(Page page, StrategyQuery query) {
        // A null repeat type lists both kinds. The DATE code lists only date-range strategies and
        // the WEEK code lists only weekly ones. Any other value yields an empty page.
        if (query.getRepeatType() == null) {
            return listAllItem(page, query);
        } else if (query.getRepeatType().equals(StrategyRepeatTypeEnum.DATE.getCode())) {
            return listItem(page, query);
        } else if (query.getRepeatType().equals(StrategyRepeatTypeEnum.WEEK.getCode())) {
            return listWeekTimeItem(page, query);
        }
        return emptyIPage(page);
    }

    /**
     * Lists both kinds on one page, then loads the week-time items for just that page's ids in a
     * single call rather than one query per strategy.
     */
    private IPage<NetFilterStrategyListItemVo> listAllItem(Page page, StrategyQuery query) {
        QueryWrapper<AlarmNetFilterStrategy> wrapper = getQueryWrapper(query);
        if (wrapper == null) {
            return emptyIPage(page);
        }
        wrapper.lambda().orderByAsc(AlarmNetFilterStrategy::getLineCode,
            AlarmNetFilterStrategy::getStationCode,
            AlarmNetFilterStrategy::getSubsystemCode);
        IPage<AlarmNetFilterStrategyListItemResult> itemResultIPage = alarmNetFilterStrategyMapper
            .listItemResult(page, wrapper);
        IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager
            .listDto(itemResultIPage, AlarmNetFilterStrategy.class);
        //填充周重复策略信息
        List<AlarmStrategyItemDto> dtoList = dtoIPage.getRecords();
        List<AlarmNetFilterStrategyItem> weekTimeItemList = null;
        // An empty page skips the item lookup and leaves the list null, so no query runs with an
        // empty id list.
        if (!CollectionUtils.isEmpty(dtoList)) {
            List<Long> ids = dtoList.stream().map(AlarmStrategyItemDto::getId)
                .collect(Collectors.toList());
            weekTimeItemList = listWeekTimeItem(ids, null);
        }
        Map<Long, List<AlarmNetFilterStrategyItem>> weekTimeItemMap = MyCollectionUtil
            .groupingBy(weekTimeItemList, AlarmNetFilterStrategyItem::getStrategyId);

        // Each DTO receives only the items whose `strategyId` equals its id; date-range strategies
        // get none.
        return dtoIPage.convert(dto -> convert(dto, weekTimeItemMap.get(dto.getId())));
    }

    private IPage<NetFilterStrategyListItemVo> listItem(Page page, StrategyQuery query) {
        QueryWrapper<AlarmNetFilterStrategy> wrapper = getQueryWrapper(query);
        if (wrapper == null) {
            return emptyIPage(page);
        }

        Date startTime = query.getStartTime();
        Date endTime = query.getEndTime();
        // Restricts to date-range strategies (`isEveryWeek` 0) whose range lies inside the query
        // bounds. For a query of the 1st to the 10th, a strategy running from the 2nd to the 5th
        // matches, while one running from the 2nd to the 12th fails the `le` on end time; a null
        // bound drops its condition.
        wrapper.lambda().eq(AlarmNetFilterStrategy::getIsEveryWeek, 0)
            .ge(startTime != null, AlarmNetFilterStrategy::getStartTime, startTime)
            .le(endTime != null, AlarmNetFilterStrategy::getEndTime, endTime);

        wrapper.lambda().orderByAsc(AlarmNetFilterStrategy::getLineCode,
            AlarmNetFilterStrategy::getStationCode,
            AlarmNetFilterStrategy::getSubsystemCode);
        IPage<AlarmNetFilterStrategyListItemResult> itemResultIPage = alarmNetFilterStrategyMapper
            .listItemResult(page, wrapper);
        IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager
            .listDto(itemResultIPage, AlarmNetFilterStrategy.class);
        return dtoIPage.convert(dto -> convert(dto, null));
    }

    /**
     * Two phases: first a page of matching strategy ids, filtered by week types and week times in
     * the mapper query, then the full rows and items for only those ids.
     */
    private IPage<NetFilterStrategyListItemVo> listWeekTimeItem(Page page, StrategyQuery query) {
        QueryWrapper<AlarmNetFilterStrategy> idWrapper = getQueryWrapper(query);
        if (idWrapper == null) {
            return emptyIPage(page);
        }

        List<Integer> weekTypes = query.getWeekType();
        idWrapper.lambda().eq(AlarmNetFilterStrategy::getIsEveryWeek, 1);

        // Grouping includes the id, so each strategy yields one row even when several of its
        // week-time items match. Page totals therefore count strategies, not items.
        idWrapper.lambda().groupBy(
            AlarmNetFilterStrategy::getLineCode,
            AlarmNetFilterStrategy::getStationCode,
            AlarmNetFilterStrategy::getSubsystemCode,
            AlarmNetFilterStrategy::getVendorCode,
            AlarmNetFilterStrategy::getId
        );

        IPage<AlarmNetFilterStrategyListItemResult> idPage = alarmNetFilterStrategyMapper
            .listIdsByWrapper(page,
                weekTypes, query.getWeekStartTime(), query.getWeekEndTime(), idWrapper);

        List<AlarmNetFilterStrategyListItemResult> idResults = idPage.getRecords();

        List<AlarmNetFilterStrategyListItemResult> resultList = null;
        List<AlarmNetFilterStrategyItem> weekTimeItemList = null;
        if (!CollectionUtils.isEmpty(idResults)) {
            List<Long> ids = idResults.stream()
                .map(AlarmNetFilterStrategyListItemResult::getId).collect(Collectors.toList());
            QueryWrapper<AlarmNetFilterStrategy> itemWrapper = new QueryWrapper<>();
            itemWrapper.lambda().in(AlarmNetFilterStrategy::getId, ids);
            // Loaded without paging, because the id page already fixed which strategies appear and
            // in what order.
            resultList = alarmNetFilterStrategyMapper.listItemResult(itemWrapper);

            // Week items are fetched with the query passed along; `listAllItem` passes null here.
            weekTimeItemList = listWeekTimeItem(ids, query);
        }

        Map<Long, AlarmNetFilterStrategyListItemResult> resultMap = MyCollectionUtil
            .toMap(resultList, AlarmNetFilterStrategyListItemResult::getId);
        // Keeps the id page's order, total and paging, replacing each id row with its full result
        // row looked up by id.
        IPage<AlarmNetFilterStrategyListItemResult> itemResultIPage = idPage
            .convert(result -> resultMap.get(result.getId()));

        IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager
            .listDto(itemResultIPage, AlarmNetFilterStrategy.class);

        Map<Long, List<AlarmNetFilterStrategyItem>> weekTimeItemMap = MyCollectionUtil
            .groupingBy(weekTimeItemList, AlarmNetFilterStrategyItem::getStrategyId);

        return dtoIPage.convert(dto -> convert(dto, weekTimeItemMap.get(dto.getId())));
    }

    /**
     * Turns one list DTO into its view; `weekTimeItemList` may be null, such as from `listItem` or
     * for a strategy with no items.
     */
    private NetFilterStrategyListItemVo convert(AlarmStrategyItemDto dto,
        List<AlarmNetFilterStrategyItem> weekTimeItemList) {
        NetFilterStrategyListItemVo vo = new NetFilterStrategyListItemVo();
        BeanUtils.copyProperties(dto, vo);

        vo.setRepeatType(dto.getIsEveryWeek());
        // Only weekly strategies (repeat type 1) get items attached, and an empty item list leaves
        // `weekTimeItems` unset instead of an empty list.
        if (vo.getRepeatType() != null && vo.getRepeatType() == 1) {
            if (!CollectionUtils.isEmpty(weekTimeItemList)) {
                List<StrategyWeekTimeItemVo> weekTimeItemVos = weekTimeItemList.stream()
                    .map(item -> {
                        StrategyWeekTimeItemVo weekTimeItemVo = new StrategyWeekTimeItemVo();
                        BeanUtils.copyProperties(item, weekTimeItemVo);
                        return weekTimeItemVo;
                    }).collect(Collectors.toList());

                vo.setWeekTimeItems(weekTimeItemVos);
            }
            // Weekly strategies are shown without a date range, even if the stored row holds start
            // and end times.
            vo.setStartTime(null);
            vo.setEndTime(null);
        }
        return vo;
    }

    @Override
    @CacheEvict(value = "AlarmNetFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void update(AlarmNetFilterStrategy strategy) {
        // Checked before the base update writes anything; a failure rolls back and the cache is
        // left as it was.
        checkTime(strategy);
        super.update(strategy);
    }

    @Override
    @CacheEvict(value = "AlarmNetFilterStrategyDataSource:listAlarmStrategy", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void update(AlarmNetFilterStrategy strategy,
        List<AlarmNetFilterStrategyItem> weekTimeItems) {
        // Same order as the add overload: validate the strategy and its items together, then let
        // the base class replace them.
        checkTime(strategy, weekTimeItems);
        super.update(strategy, weekTimeItems);
    }

    /**
     * Supplies a Spring bean of type `IService<AlarmNetFilterStrategyItem>` with the generic CRUD
     * that `ServiceImpl` provides over the item mapper; the outer service uses it for item reads
     * and writes.
     */
    @Service
    protected static class AlarmNetFilterStrategyItemServiceImpl
        extends ServiceImpl<AlarmNetFilterStrategyItemMapper, AlarmNetFilterStrategyItem>
        implements IService<AlarmNetFilterStrategyItem> {

    }
}
