/*
 * Maintains the link rows between message-send strategies and alarm levels. saveAlarmLevelRel
 * rejects any level code missing from the alarm level configuration and writes nothing in that
 * case; otherwise it batch-inserts one link per code. deleteByStrategyId removes every link of the
 * given strategies. listAlarmLevelVo reads the links through a custom mapper query, and
 * getAlarmLevelVoMap groups the results per strategy. A null or empty input list returns early
 * without querying.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyAlarmLevelRel;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategyAlarmLevelResult;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.comm.CommDataHandleManager;
import com.selvavel.subway_manager.mapper.conf.AlarmLevelConfMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmMsgSendStrategyAlarmLevelRelMapper;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyAlarmLevelVo;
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
 * 告警发送策略与告警等级关联表 服务实现类
 *
 */
@Service
class AlarmMsgSendStrategyAlarmLevelRelService
        extends ServiceImpl<AlarmMsgSendStrategyAlarmLevelRelMapper, AlarmMsgSendStrategyAlarmLevelRel>
        implements IService<AlarmMsgSendStrategyAlarmLevelRel> {

    /**
     * Used only to check that the requested alarm level codes exist.
     */
    private final AlarmLevelConfMapper alarmLevelConfMapper;
    private final CommDataHandleManager commDataHandleManager;

    @Autowired(required = false)
    AlarmMsgSendStrategyAlarmLevelRelService(AlarmLevelConfMapper alarmLevelConfMapper, CommDataHandleManager commDataHandleManager) {
        this.alarmLevelConfMapper = alarmLevelConfMapper;
        this.commDataHandleManager = commDataHandleManager;
    }

    void deleteByStrategyId(List<Long> strategyIds) {
        // Returns early on a null or empty list, so no delete is issued.
        if (CollectionUtils.isEmpty(strategyIds)) {
            return;
        }
        QueryWrapper<AlarmMsgSendStrategyAlarmLevelRel> wrapper = new QueryWrapper<>();
        wrapper.lambda().in(AlarmMsgSendStrategyAlarmLevelRel::getStrategyId, strategyIds);
        this.remove(wrapper);
    }

    void saveAlarmLevelRel(List<Integer> alarmLevelCodes, Long strategyId) {
        if (CollectionUtils.isEmpty(alarmLevelCodes)) {
            return;
        }

        // 判断参数告警等级是否存在
        List<Integer> noExistCodes = commDataHandleManager.getNoExist(alarmLevelCodes, alarmLevelConfMapper, AlarmLevelConf::getAlarmLevelCode);
        // Unknown codes are joined with commas into the message. For input [1, 9] where 9 is not
        // configured, the message names 9, and no link is saved for any code.
        if (!CollectionUtils.isEmpty(noExistCodes)) {
            String codeText = MyCollectionUtil.joining(noExistCodes, ",");
            String msg = String.format("参数错误：告警级别(%s)不存在", codeText);
            throw new StrategyParamException(msg);
        }

        // Builds one link row per code without removing duplicates, so a code given twice is
        // stored twice.
        List<AlarmMsgSendStrategyAlarmLevelRel> levelRelList = alarmLevelCodes.stream()
                .map(code -> AlarmMsgSendStrategyAlarmLevelRel.builder()
                        .alarmLevel(code)
                        .strategyId(strategyId)
                        .build())
                .collect(Collectors.toList());
        this.saveBatch(levelRelList);
    }

    /**
     * 根据消息发送策略获取告警等级列表
     *
     * @param strategyIds 策略ID列表
     * @return vo
     */
    List<MsgSendStrategyAlarmLevelVo> listAlarmLevelVo(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) {
            return Collections.emptyList();
        }
        QueryWrapper<AlarmMsgSendStrategyAlarmLevelRel> wrapper = new QueryWrapper<>();
        // Filters on the raw column name, and baseMapper.list returns a result type rather than
        // the link entity.
        wrapper.in("strategy_id", strategyIds);
        List<AlarmMsgSendStrategyAlarmLevelResult> resultList = baseMapper.list(wrapper);
        if (CollectionUtils.isEmpty(resultList)) {
            return Collections.emptyList();
        }

        return resultList.stream().map(result -> {
            MsgSendStrategyAlarmLevelVo vo = new MsgSendStrategyAlarmLevelVo();
            BeanUtils.copyProperties(result, vo);
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * Strategies that have no alarm level links get no entry in the returned map.
     */
    Map<Long, List<MsgSendStrategyAlarmLevelVo>> getAlarmLevelVoMap(List<Long> strategyIds) {
        List<MsgSendStrategyAlarmLevelVo> alarmLevelVos = listAlarmLevelVo(strategyIds);
        return MyCollectionUtil.groupingBy(alarmLevelVos, MsgSendStrategyAlarmLevelVo::getStrategyId);
    }

}
