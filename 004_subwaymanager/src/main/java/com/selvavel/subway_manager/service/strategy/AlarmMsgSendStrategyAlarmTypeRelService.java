/*
 * Stores and reads the links between alarm push strategies and alarm type codes. The links can be
 * bulk-deleted by strategy id, batch-inserted after validation, or read back grouped by strategy
 * id. The code-based save asks CommDataHandleManager which codes have no matching alarm type
 * config. It throws StrategyParamException naming them before any row is written. Reads go through
 * the mapper's own list query. Each result is copied into a MsgSendStrategyAlarmTypeVo, and
 * getAlarmTypeVoMap builds on listAlarmTypeVo. All operations except the constructor are
 * package-private, so they are meant to be driven from other classes in the strategy package.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyAlarmTypeRel;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategyAlarmTypeResult;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.comm.CommDataHandleManager;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmMsgSendStrategyAlarmTypeRelMapper;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyAlarmTypeVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 告警推送策略-告警类型关联表(AlarmMsgSendStrategyAlarmTypeRel)表服务实现类
 *
 */
@Service
public class AlarmMsgSendStrategyAlarmTypeRelService extends ServiceImpl<AlarmMsgSendStrategyAlarmTypeRelMapper, AlarmMsgSendStrategyAlarmTypeRel>
        implements IService<AlarmMsgSendStrategyAlarmTypeRel> {

    private final AlarmTypeConfMapper alarmTypeConfMapper;
    private final CommDataHandleManager commDataHandleManager;

    @Autowired(required = false)
    public AlarmMsgSendStrategyAlarmTypeRelService(AlarmTypeConfMapper alarmTypeConfMapper,
                                                   CommDataHandleManager commDataHandleManager) {
        this.alarmTypeConfMapper = alarmTypeConfMapper;
        this.commDataHandleManager = commDataHandleManager;
    }

    /**
     * Returns early on a null or empty id list, so no delete with an empty IN condition is ever
     * built. Otherwise it removes every rel row whose strategy id is in the list.
     */
    void deleteByStrategyId(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) return;
        QueryWrapper<AlarmMsgSendStrategyAlarmTypeRel> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .in(AlarmMsgSendStrategyAlarmTypeRel::getStrategyId, strategyIds);
        remove(wrapper);
    }

    /**
     * Inserts the given rows as they are, with no check that their alarm type codes exist, unlike
     * the overload that takes codes.
     */
    void saveAlarmTypeRel(List<AlarmMsgSendStrategyAlarmTypeRel> relList) {
        saveBatch(relList);
    }

    /**
     * Null or empty codes write nothing. Each code becomes one rel row for strategyId, so a code
     * repeated in the input yields repeated rows.
     */
    void saveAlarmTypeRel(List<String> alarmTypeCodes, Long strategyId) {
        if (CollectionUtils.isEmpty(alarmTypeCodes)) return;
        // 处理异常告警类型code
        List<String> noExistCodes = commDataHandleManager.getNoExist(alarmTypeCodes, alarmTypeConfMapper, AlarmTypeConf::getTypeCode);
        if (!CollectionUtils.isEmpty(noExistCodes)) {
            // Builds the error text from the missing codes only; for input A,B,C where B and C are
            // unknown, the message lists B,C.
            String idText = MyCollectionUtil.joining(noExistCodes, ",");
            String msg = String.format("参数错误：告警类型(%s)不存在", idText);
            throw new StrategyParamException(msg);
        }

        // 保存告警类型
        List<AlarmMsgSendStrategyAlarmTypeRel> relList = alarmTypeCodes.stream()
                .map(code -> AlarmMsgSendStrategyAlarmTypeRel.builder()
                        .alarmTypeCode(code)
                        .strategyId(strategyId)
                        .build())
                .collect(Collectors.toList());
        // Only reached once every code passed the existence check, so a failing list inserts no
        // rows at all.
        saveBatch(relList);
    }

    /**
     * Gives an empty list both for null or empty ids and when no rows match, so callers never
     * receive null.
     */
    List<MsgSendStrategyAlarmTypeVo> listAlarmTypeVo(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) return Collections.emptyList();
        QueryWrapper<AlarmMsgSendStrategyAlarmTypeRel> wrapper = new QueryWrapper<>();
        wrapper.lambda().in(AlarmMsgSendStrategyAlarmTypeRel::getStrategyId, strategyIds);
        // Uses the mapper's own list query, which yields AlarmMsgSendStrategyAlarmTypeResult
        // objects rather than the rel entity.
        List<AlarmMsgSendStrategyAlarmTypeResult> resultList = baseMapper.list(wrapper);
        if (CollectionUtils.isEmpty(resultList)) return Collections.emptyList();
        return resultList.stream()
                .map(result -> {
                    MsgSendStrategyAlarmTypeVo vo = new MsgSendStrategyAlarmTypeVo();
                    // Copies properties whose names match between the result and the view object;
                    // fields without a matching name stay unset on the VO.
                    BeanUtils.copyProperties(result, vo);
                    return vo;
                })
                .collect(Collectors.toList());
    }

    /**
     * Groups the VOs by strategy id. For example, two types on strategy 1 and one on strategy 2
     * give {1: two VOs, 2: one VO}, and a strategy with no rows has no key.
     */
    Map<Long, List<MsgSendStrategyAlarmTypeVo>> getAlarmTypeVoMap(List<Long> strategyIds) {
        List<MsgSendStrategyAlarmTypeVo> voList = listAlarmTypeVo(strategyIds);
        return MyCollectionUtil.groupingBy(voList, MsgSendStrategyAlarmTypeVo::getStrategyId);
    }
}
