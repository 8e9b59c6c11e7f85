/*
 * Manages alarm attention strategies on top of the generic AlarmStrategyService, supplying the
 * entity-specific lookup, the detail view and the filtered listing. Each write (add, delBatch,
 * update) runs in a transaction that rolls back on any exception and then clears the whole
 * AlarmAttentionStrategyDataSource:listAlarmStrategy cache, so cached strategy lists are rebuilt
 * from the table. Reads go through AlarmStrategyManager: get merges one strategy with its detail
 * DTO, and getList builds a wrapper from a StrategyQuery, pages item results from the mapper and
 * converts them to list vos.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyDetailDto;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyItemDto;
import com.selvavel.subway_manager.entity.strategy.AlarmAttentionStrategy;
import com.selvavel.subway_manager.entity.strategy.result.AlarmAttentionStrategyListItemResult;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyManager;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmAttentionStrategyMapper;
import com.selvavel.subway_manager.query.strategy.StrategyQuery;
import com.selvavel.subway_manager.vo.strategy.AttentionStrategyListItemVo;
import com.selvavel.subway_manager.vo.strategy.AttentionStrategyVo;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class AlarmAttentionStrategyService
        extends AlarmStrategyService<AlarmAttentionStrategyMapper, AlarmAttentionStrategy> {
    /**
     * Kept in its own field for listItemResult, which getList calls on this mapper.
     */
    private final AlarmAttentionStrategyMapper alarmAttentionStrategyMapper;

    @Autowired(required = false)
    protected AlarmAttentionStrategyService(AlarmAttentionStrategyMapper alarmAttentionStrategyMapper,
                                            AlarmStrategyManager alarmStrategyManager, AlarmDetailConfMapper alarmDetailConfMapper) {
        super(alarmAttentionStrategyMapper, alarmStrategyManager, alarmDetailConfMapper);
        this.alarmAttentionStrategyMapper = alarmAttentionStrategyMapper;
    }

    @Override
    protected AlarmAttentionStrategy selectOne(Integer lineCode, Integer subsystemCode, Integer stationCode) {
        QueryWrapper<AlarmAttentionStrategy> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmAttentionStrategy::getLineCode, lineCode)
                .eq(AlarmAttentionStrategy::getSubsystemCode, subsystemCode)
                .eq(AlarmAttentionStrategy::getStationCode, stationCode);
        // Only the id column is selected, so the returned entity carries its id and leaves other
        // fields null. selectOne fails if more than one row matches the line, subsystem and
        // station.
        wrapper.lambda()
                .select(AlarmStrategy::getId);
        return baseMapper.selectOne(wrapper);
    }

    /**
     * Eviction runs after the method returns, so a failed add that rolls back leaves the cache as
     * it was.
     */
    @Override
    @CacheEvict(value = "AlarmAttentionStrategyDataSource:listAlarmStrategy"
            , allEntries = true
    )
    @Transactional(rollbackFor = Exception.class)
    public Long add(AlarmAttentionStrategy entity) {
        return super.add(entity);
    }

    @Override
    @CacheEvict(value = "AlarmAttentionStrategyDataSource:listAlarmStrategy"
            , allEntries = true
    )
    @Transactional(rollbackFor = Exception.class)
    public void delBatch(String idStr) {
        super.delBatch(idStr);
    }

    @Transactional(readOnly = true)
    public AttentionStrategyVo get(Long id) {
        AlarmAttentionStrategy strategy = baseMapper.selectById(id);
        // A missing id throws StrategyNoExistException rather than returning an empty vo.
        if (strategy == null) {
            throw new StrategyNoExistException();
        }

        AlarmStrategyDetailDto<AlarmAttentionStrategy> detailDto = alarmStrategyManager.getDetailDto(strategy);
        AttentionStrategyVo alarmAttentionStrategyVo = new AttentionStrategyVo();
        BeanUtils.copyProperties(strategy, alarmAttentionStrategyVo);
        // The detail DTO is copied second, so any property present on both overwrites the value
        // taken from the entity.
        BeanUtils.copyProperties(detailDto, alarmAttentionStrategyVo);
        return alarmAttentionStrategyVo;
    }

    private QueryWrapper<AlarmAttentionStrategy> getQueryWrapper(StrategyQuery query) {
        String detailName = query.getAlarmDetail();
        List<String> detailCodes = getAlarmDetailCodes(detailName);
        // A wrapper is built when no detail name is given or when the name matched at least one
        // code. For example, a name that matches no codes yields null, and getList then returns an
        // empty page without querying.
        if (StringUtils.isEmpty(detailName) || !CollectionUtils.isEmpty(detailCodes)) {
            QueryWrapper<AlarmAttentionStrategy> queryWrapper = new QueryWrapper<>();
            // Each in clause is added only when its list is non-empty, so a query with every list
            // empty filters nothing.
            queryWrapper.lambda()
                    .in(!CollectionUtils.isEmpty(query.getLineCodes()), AlarmAttentionStrategy::getLineCode, query.getLineCodes())
                    .in(!CollectionUtils.isEmpty(query.getStationCodes()), AlarmAttentionStrategy::getStationCode, query.getStationCodes())
                    .in(!CollectionUtils.isEmpty(query.getSubsystemCodes()), AlarmAttentionStrategy::getSubsystemCode, query.getSubsystemCodes())
                    .in(!CollectionUtils.isEmpty(query.getAlarmLevels()), AlarmAttentionStrategy::getAlarmLevel, query.getAlarmLevels())
                    .in(!CollectionUtils.isEmpty(query.getAlarmTypeCodes()), AlarmAttentionStrategy::getAlarmTypeCode, query.getAlarmTypeCodes())
                    .in(!CollectionUtils.isEmpty(detailCodes), AlarmAttentionStrategy::getAlarmDetailCode, detailCodes)
            ;
            // Rows are sorted by line, then station, then subsystem, all ascending.
            queryWrapper.lambda()
                    .orderByAsc(AlarmAttentionStrategy::getLineCode, AlarmAttentionStrategy::getStationCode, AlarmAttentionStrategy::getSubsystemCode);
            return queryWrapper;
        } else {
            // 告警详情名称未匹配到任何编码，无需查询
            return null;
        }

    }

    @Transactional(readOnly = true)
    public IPage<AttentionStrategyListItemVo> getList(Page page, StrategyQuery query) {
        QueryWrapper<AlarmAttentionStrategy> wrapper = getQueryWrapper(query);
        if (wrapper == null) {
            return emptyIPage(page);
        } else {
            // The mapper pages raw item results, the manager turns them into DTOs, and convert
            // maps each DTO to a list vo while keeping the paging data.
            IPage<AlarmAttentionStrategyListItemResult> itemResultIPage = alarmAttentionStrategyMapper.listItemResult(page, wrapper);
            IPage<AlarmStrategyItemDto> dtoIPage = alarmStrategyManager.listDto(itemResultIPage, AlarmAttentionStrategy.class);
            return dtoIPage.convert(this::toAlarmAttentionStrategyVo);
        }
    }

    private AttentionStrategyListItemVo toAlarmAttentionStrategyVo(AlarmStrategyItemDto dto) {
        AttentionStrategyListItemVo itemVo = new AttentionStrategyListItemVo();
        BeanUtils.copyProperties(dto, itemVo);
        return itemVo;
    }

    /**
     * Uses the same transaction and cache eviction as add and delBatch, and hands the update to
     * the base class.
     */
    @Override
    @CacheEvict(value = "AlarmAttentionStrategyDataSource:listAlarmStrategy"
            , allEntries = true
    )
    @Transactional(rollbackFor = Exception.class)
    public void update(AlarmAttentionStrategy alarmAttentionStrategy) {
        super.update(alarmAttentionStrategy);
    }
}
