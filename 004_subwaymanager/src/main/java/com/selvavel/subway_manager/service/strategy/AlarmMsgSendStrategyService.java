/*
 * Manages alarm message-send strategies. Each strategy is one row plus five kinds of linked rows
 * (lines, subsystems, alarm types, alarm levels and receiver items), and each kind is written and
 * read by its own helper service keyed by strategy id. add inserts the strategy, looks it up again
 * by name to learn its id, then saves the linked rows under that id. update deletes all linked
 * rows for the id and writes them again from the request, and delBatch removes strategies together
 * with their links. getOne and list build view objects by fetching each linked kind in one bulk
 * call per kind, and list first narrows the candidate ids with the name and code filters before
 * paging.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategy;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyAlarmLevelRel;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyAlarmTypeRel;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyItem;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyLineRel;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategySubsystemRel;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.mapper.strategy.AlarmMsgSendStrategyMapper;
import com.selvavel.subway_manager.query.strategy.AddMsgSendStrategyQuery;
import com.selvavel.subway_manager.query.strategy.MsgSendStrategySelectQuery;
import com.selvavel.subway_manager.query.strategy.UpdateMsgSendStrategyQuery;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyAlarmLevelVo;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyAlarmTypeVo;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyLineVo;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyListItemVo;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyReceiverVo;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategySubsystemVo;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class AlarmMsgSendStrategyService {
    /**
     * Mapper for the strategy table itself; the five services below each handle one linked table
     * and are always called with strategy ids.
     */
    private final AlarmMsgSendStrategyMapper alarmMsgSendStrategyMapper;
    private final AlarmMsgSendStrategyItemService itemService;
    private final AlarmMsgSendStrategyAlarmLevelRelService alarmLevelRelService;
    private final AlarmMsgSendStrategyLineRelService lineRelService;
    private final AlarmMsgSendStrategySubsystemRelService subsystemRelService;
    private final AlarmMsgSendStrategyAlarmTypeRelService alarmTypeRelService;

    @Autowired(required = false)
    public AlarmMsgSendStrategyService(AlarmMsgSendStrategyMapper alarmMsgSendStrategyMapper,
                                       AlarmMsgSendStrategyItemService itemService,
                                       AlarmMsgSendStrategyAlarmLevelRelService alarmLevelRelService,
                                       AlarmMsgSendStrategyLineRelService lineRelService,
                                       AlarmMsgSendStrategySubsystemRelService subsystemRelService,
                                       AlarmMsgSendStrategyAlarmTypeRelService alarmTypeRelService) {
        this.alarmMsgSendStrategyMapper = alarmMsgSendStrategyMapper;
        this.itemService = itemService;
        this.alarmLevelRelService = alarmLevelRelService;
        this.lineRelService = lineRelService;
        this.subsystemRelService = subsystemRelService;
        this.alarmTypeRelService = alarmTypeRelService;
    }

    /**
     * Runs in one transaction rolled back on any exception, so a failure while saving linked rows
     * also undoes the strategy insert. The name must not already exist, or StrategyParamException
     * is thrown before anything is written.
     */
    @Transactional(rollbackFor = Exception.class)
    public Long add(AddMsgSendStrategyQuery query) {
        AlarmMsgSendStrategy sendStrategy = query.getStrategy();
        checkName(sendStrategy.getName());
        alarmMsgSendStrategyMapper.insert(sendStrategy);

        //保存其它信息
        sendStrategy = getOneByName(sendStrategy.getName());
        // The id comes from the row read back by name, which depends on names being unique, as
        // checkName ensured just before the insert.
        Long strategyId = sendStrategy.getId();
        //线路
        lineRelService.saveLineRel(query.getLineCodes(), strategyId);
        //子系统
        subsystemRelService.saveSubsystemRel(query.getSubsystemCodes(), strategyId);
        //警报编码
        List<AlarmMsgSendStrategyAlarmTypeRel> relList = query.getAlarmTypeRelList();
        // Alarm types arrive as ready-made relation entities rather than codes, so each one is
        // stamped with the new strategy id before saving. A null or empty list skips the save.
        if (!CollectionUtils.isEmpty(relList)) {
            relList.forEach(rel -> rel.setStrategyId(strategyId));
            alarmTypeRelService.saveAlarmTypeRel(relList);
        }
        //报警等级
        alarmLevelRelService.saveAlarmLevelRel(query.getAlarmLevels(), strategyId);
        //接收者相关信息
        saveReceiverItem(query.getAlarmMsgSendStrategyItems(), strategyId);
        return strategyId;
    }

    /**
     * Exact match on the name column; returns null when no strategy has that name.
     */
    private AlarmMsgSendStrategy getOneByName(String name) {
        QueryWrapper<AlarmMsgSendStrategy> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("name", name);
        return alarmMsgSendStrategyMapper.selectOne(queryWrapper);
    }

    /**
     * Shared by add and by update when the name changes; the exception message repeats the
     * clashing name.
     */
    private void checkName(String name) {
        if (getOneByName(name) != null) {
            throw new StrategyParamException(String.format("短信发送策略名称：%s,已经存在", name));
        }
    }

    /**
     * Null or empty input writes nothing. peek is lazy and only runs under a terminal operation,
     * so the collect is what actually sets strategyId on every item before the batch save.
     */
    private void saveReceiverItem(List<AlarmMsgSendStrategyItem> alarmMsgSendStrategyItems, Long strategyId) {
        if (CollectionUtils.isEmpty(alarmMsgSendStrategyItems)) {
            return;
        }
        alarmMsgSendStrategyItems = alarmMsgSendStrategyItems.stream()
                .peek(item -> item.setStrategyId(strategyId))
                .collect(Collectors.toList());
        itemService.saveBatch(alarmMsgSendStrategyItems);
    }

    /**
     * Parses the id string into longs; if that yields no ids, nothing is deleted. Otherwise the
     * strategy rows and the rows of all five linked kinds for those ids are removed in one
     * transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        if (!CollectionUtils.isEmpty(ids)) {
            //策略
            alarmMsgSendStrategyMapper.deleteBatchIds(ids);
            //接收者信息
            itemService.deleteByStrategyId(ids);
            //线路
            lineRelService.deleteByStrategyId(ids);
            //子系统
            subsystemRelService.deleteByStrategyId(ids);
            //报警等级
            alarmLevelRelService.deleteByStrategyId(ids);
            //报警类型
            alarmTypeRelService.deleteByStrategyId(ids);
        }
    }

    /**
     * Throws StrategyNoExistException for an unknown id. The id is wrapped in a one-element list
     * so the same bulk list methods used by the paged listing can be reused here.
     */
    @Transactional(readOnly = true)
    public MsgSendStrategyVo getOne(Long id) {
        AlarmMsgSendStrategy strategy = alarmMsgSendStrategyMapper.selectById(id);
        if (strategy == null) {
            throw new StrategyNoExistException();
        }
        List<Long> strategyIds = Collections.singletonList(id);
        //关联的线路
        List<MsgSendStrategyLineVo> lineVos = lineRelService.listLineVo(strategyIds);
        //子系统
        List<MsgSendStrategySubsystemVo> subsystemVos = subsystemRelService.listSubsystemVo(strategyIds);
        //报警等级
        List<MsgSendStrategyAlarmLevelVo> alarmLevelVos = alarmLevelRelService.listAlarmLevelVo(strategyIds);
        //报警编码
        List<MsgSendStrategyAlarmTypeVo> alarmTypeVos = alarmTypeRelService.listAlarmTypeVo(strategyIds);
        //接收者信息
        List<MsgSendStrategyReceiverVo> receiverVos = itemService.listReceiverVo(strategyIds);

        MsgSendStrategyVo vo = new MsgSendStrategyVo();
        // Copies the same-named scalar properties from the entity; the five linked lists are then
        // attached separately.
        BeanUtils.copyProperties(strategy, vo);
        vo.setLines(lineVos);
        vo.setSubsystems(subsystemVos);
        vo.setAlarmLevels(alarmLevelVos);
        vo.setAlarmTypes(alarmTypeVos);
        vo.setReceivers(receiverVos);
        return vo;
    }

    @Transactional(readOnly = true)
    public IPage<MsgSendStrategyListItemVo> list(Page page, MsgSendStrategySelectQuery query) {
        // Ids that pass every filter. See getStrategyIds for how the filters combine.
        Set<Long> strategyIdSet = getStrategyIds(query);
        // With no matching ids, this returns an empty page with the caller's current and size and
        // a total of 0, and no page query is issued.
        if (strategyIdSet.isEmpty()) {
            IPage<MsgSendStrategyListItemVo> iPage = new Page<>(page.getCurrent(), page.getSize());
            iPage.setTotal(0L);
            iPage.setRecords(Collections.emptyList());
            return iPage;
        }
        IPage<AlarmMsgSendStrategy> queryPage = new Page<>(page.getCurrent(), page.getSize());
        QueryWrapper<AlarmMsgSendStrategy> wrapper = new QueryWrapper<>();
        // Fetches only id, name and updateTime for the page, newest update first, restricted to
        // the filtered ids.
        wrapper.lambda()
                .select(AlarmMsgSendStrategy::getId, AlarmMsgSendStrategy::getName, AlarmMsgSendStrategy::getUpdateTime)
                .in(AlarmMsgSendStrategy::getId, strategyIdSet)
                .orderByDesc(AlarmMsgSendStrategy::getUpdateTime);
        IPage<AlarmMsgSendStrategy> strategyIPage = alarmMsgSendStrategyMapper.selectPage(queryPage, wrapper);
        List<AlarmMsgSendStrategy> strategyList = strategyIPage.getRecords();
        List<MsgSendStrategyListItemVo> itemVoList = null;
        if (!CollectionUtils.isEmpty(strategyList)) {
            List<Long> strategyIds = strategyList.stream()
                    .map(AlarmMsgSendStrategy::getId)
                    .collect(Collectors.toList());
            // One bulk call per linked kind for all ids on this page, not one per strategy. A
            // strategy with no rows of a kind has no map entry, so that list on its view object is
            // set to null.
            Map<Long, List<MsgSendStrategyLineVo>> lineVoMap = lineRelService.getLineVoMap(strategyIds);
            Map<Long, List<MsgSendStrategySubsystemVo>> subsystemVoMap = subsystemRelService.getSubsystemVoMap(strategyIds);
            Map<Long, List<MsgSendStrategyAlarmLevelVo>> alarmLevelVoMap = alarmLevelRelService.getAlarmLevelVoMap(strategyIds);
            Map<Long, List<MsgSendStrategyAlarmTypeVo>> alarmTypeVoMap = alarmTypeRelService.getAlarmTypeVoMap(strategyIds);
            Map<Long, List<MsgSendStrategyReceiverVo>> receiverVoMap = itemService.getReceiverVoMap(strategyIds);

            itemVoList = strategyList.stream().map(this::covertToItemVo)
                    .peek((vo) -> {
                        vo.setLines(lineVoMap.get(vo.getId()));
                        vo.setSubsystems(subsystemVoMap.get(vo.getId()));
                        vo.setAlarmLevels(alarmLevelVoMap.get(vo.getId()));
                        vo.setAlarmTypes(alarmTypeVoMap.get(vo.getId()));
                        vo.setReceivers(receiverVoMap.get(vo.getId()));
                    })
                    .collect(Collectors.toList());
        }
        // Keyed by id so that convert can replace each entity with its prepared view object while
        // keeping the page's order, total and paging values.
        Map<Long, MsgSendStrategyListItemVo> voMap = MyCollectionUtil.toMap(itemVoList, MsgSendStrategyListItemVo::getId);
        return strategyIPage.convert(strategy -> voMap.get(strategy.getId()));
    }

    /**
     * Starts from all strategy ids, or only those whose name contains the query name, then narrows
     * with each non-empty code filter by keeping ids that have at least one matching link row.
     * Kinds combine with AND, and codes within one kind with OR. For example, if the name matches
     * {1,2,3} and the line codes link to {2,3,5}, the result is {2,3}; if the subsystem codes then
     * link only to {3}, the result is {3}. Each empty-set check returns early and skips the
     * remaining queries.
     */
    private Set<Long> getStrategyIds(MsgSendStrategySelectQuery query) {
        List<Integer> lineCodes = query.listLineCode();
        List<Integer> subsystemCodes = query.lisSubsystemCode();
        List<Integer> alarmTypeCodes = query.listAlarmTypeCode();
        List<Integer> alarmLevelCodes = query.listAlarmLevelCode();

        //策略本身
        QueryWrapper<AlarmMsgSendStrategy> wrapper = new QueryWrapper<>();
        // The LIKE condition is added only when a name is given; otherwise every strategy id is a
        // candidate.
        wrapper.lambda().select(AlarmMsgSendStrategy::getId)
                .like(!StringUtils.isEmpty(query.getName()), AlarmMsgSendStrategy::getName, query.getName());
        List<AlarmMsgSendStrategy> strategyList = alarmMsgSendStrategyMapper.selectList(wrapper);
        // Drops null rows before ids are read from them.
        strategyList = MyCollectionUtil.filterNull(strategyList);
        Set<Long> strategyIdSet = strategyList.stream()
                .map(AlarmMsgSendStrategy::getId)
                .collect(Collectors.toSet());
        if (strategyIdSet.isEmpty()) {
            return strategyIdSet;
        }

        //线路
        if (!CollectionUtils.isEmpty(lineCodes)) {
            QueryWrapper<AlarmMsgSendStrategyLineRel> lineRelQueryWrapper = new QueryWrapper<>();
            lineRelQueryWrapper.lambda().select(AlarmMsgSendStrategyLineRel::getStrategyId)
                    .in(AlarmMsgSendStrategyLineRel::getLineCode, lineCodes);
            List<AlarmMsgSendStrategyLineRel> list = lineRelService.list(lineRelQueryWrapper);
            list = MyCollectionUtil.filterNull(list);
            Set<Long> set = list.stream()
                    .map(AlarmMsgSendStrategyLineRel::getStrategyId)
                    .collect(Collectors.toSet());
            // Keeps only ids that also appear in this kind's links, so a strategy with no line
            // links is excluded whenever line codes are given.
            strategyIdSet.retainAll(set);
        }
        if (strategyIdSet.isEmpty()) {
            return strategyIdSet;
        }

        //子系统
        if (!CollectionUtils.isEmpty(subsystemCodes)) {
            QueryWrapper<AlarmMsgSendStrategySubsystemRel> subsystemRelQueryWrapper = new QueryWrapper<>();
            subsystemRelQueryWrapper.lambda().select(AlarmMsgSendStrategySubsystemRel::getStrategyId)
                    .in(AlarmMsgSendStrategySubsystemRel::getSubsystemCode, subsystemCodes);
            List<AlarmMsgSendStrategySubsystemRel> list = subsystemRelService.list(subsystemRelQueryWrapper);
            list = MyCollectionUtil.filterNull(list);
            Set<Long> set = list.stream()
                    .map(AlarmMsgSendStrategySubsystemRel::getStrategyId)
                    .collect(Collectors.toSet());
            strategyIdSet.retainAll(set);
        }
        if (strategyIdSet.isEmpty()) {
            return strategyIdSet;
        }

        //报警类型
        if (!CollectionUtils.isEmpty(alarmTypeCodes)) {
            QueryWrapper<AlarmMsgSendStrategyAlarmTypeRel> alarmTypeRelQueryWrapper = new QueryWrapper<>();
            alarmTypeRelQueryWrapper.lambda().select(AlarmMsgSendStrategyAlarmTypeRel::getStrategyId)
                    .in(AlarmMsgSendStrategyAlarmTypeRel::getAlarmTypeCode, alarmTypeCodes);
            List<AlarmMsgSendStrategyAlarmTypeRel> list = alarmTypeRelService.list(alarmTypeRelQueryWrapper);
            list = MyCollectionUtil.filterNull(list);
            Set<Long> set = list.stream()
                    .map(AlarmMsgSendStrategyAlarmTypeRel::getStrategyId)
                    .collect(Collectors.toSet());
            strategyIdSet.retainAll(set);
        }
        if (strategyIdSet.isEmpty()) {
            return strategyIdSet;
        }

        //报警级别
        if (!CollectionUtils.isEmpty(alarmLevelCodes)) {
            QueryWrapper<AlarmMsgSendStrategyAlarmLevelRel> alarmLevelRelQueryWrapper = new QueryWrapper<>();
            alarmLevelRelQueryWrapper.lambda().select(AlarmMsgSendStrategyAlarmLevelRel::getStrategyId)
                    .in(AlarmMsgSendStrategyAlarmLevelRel::getAlarmLevel, alarmLevelCodes);
            List<AlarmMsgSendStrategyAlarmLevelRel> list = alarmLevelRelService.list(alarmLevelRelQueryWrapper);
            list = MyCollectionUtil.filterNull(list);
            Set<Long> set = list.stream()
                    .map(AlarmMsgSendStrategyAlarmLevelRel::getStrategyId)
                    .collect(Collectors.toSet());
            strategyIdSet.retainAll(set);
        }
        if (strategyIdSet.isEmpty()) {
            return strategyIdSet;
        }
        return strategyIdSet;
    }

    /**
     * Copies the selected columns into a list item; its linked lists are filled in by list.
     */
    private MsgSendStrategyListItemVo covertToItemVo(AlarmMsgSendStrategy strategy) {
        MsgSendStrategyListItemVo vo = new MsgSendStrategyListItemVo();
        BeanUtils.copyProperties(strategy, vo);
        return vo;
    }

    /**
     * Throws StrategyNoExistException when the id is unknown. The name is checked only when it is
     * given and differs from the stored one, so keeping the same name does not clash with the
     * strategy's own row.
     */
    @Transactional(rollbackFor = Exception.class)
    public void update(UpdateMsgSendStrategyQuery query) {
        AlarmMsgSendStrategy strategy = query.getStrategy();
        AlarmMsgSendStrategy oldStrategy = alarmMsgSendStrategyMapper.selectById(strategy.getId());
        if (oldStrategy == null) {
            throw new StrategyNoExistException();
        }
        if (strategy.getName() != null && !strategy.getName().equals(oldStrategy.getName())) {
            checkName(strategy.getName());
        }
        // Links are replaced, not merged. All five kinds are deleted first and then rebuilt from
        // the request, so for subsystems and receivers an empty list leaves the strategy with none
        // after the update.
        List<Long> strategyIds = Collections.singletonList(strategy.getId());
        //接收者信息
        itemService.deleteByStrategyId(strategyIds);
        //线路
        lineRelService.deleteByStrategyId(strategyIds);
        //子系统
        subsystemRelService.deleteByStrategyId(strategyIds);
        //报警等级
        alarmLevelRelService.deleteByStrategyId(strategyIds);
        //报警类型
        alarmTypeRelService.deleteByStrategyId(strategyIds);

        alarmMsgSendStrategyMapper.updateById(strategy);
        //线路
        lineRelService.saveLineRel(query.getLineCodes(), strategy.getId());
        //子系统
        subsystemRelService.saveSubsystemRel(query.getSubsystemCodes(), strategy.getId());
        //警报编码
        alarmTypeRelService.saveAlarmTypeRel(query.getAlarmTypeCodes(), strategy.getId());
        //报警等级
        alarmLevelRelService.saveAlarmLevelRel(query.getAlarmLevels(), strategy.getId());
        //接收者相关信息
        saveReceiverItem(query.getAlarmMsgSendStrategyItems(), strategy.getId());
    }
}
