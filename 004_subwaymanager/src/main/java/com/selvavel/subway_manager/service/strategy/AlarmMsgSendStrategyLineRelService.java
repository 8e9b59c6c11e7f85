/*
 * Stores and reads the links between alarm push strategies and line codes. saveLineRel asks
 * CommDataHandleManager which line codes have no matching line. It throws StrategyParamException
 * listing them, and only when all exist does it insert one rel row per code. deleteByStrategyId
 * removes links by the strategy_id column. listLineVo reads rows through the mapper's own list
 * query and copies them into MsgSendStrategyLineVo objects, which getLineVoMap groups by strategy
 * id.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyLineRel;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategyLineResult;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.comm.CommDataHandleManager;
import com.selvavel.subway_manager.mapper.strategy.AlarmMsgSendStrategyLineRelMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyLineVo;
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
 * 告警推送策略-线路关联表(AlarmMsgSendStrategyLineRel)表服务实现类
 *
 */
@Service
class AlarmMsgSendStrategyLineRelService extends ServiceImpl<AlarmMsgSendStrategyLineRelMapper, AlarmMsgSendStrategyLineRel>
        implements IService<AlarmMsgSendStrategyLineRel> {

    /**
     * 线路数据层
     */
    private final SysLineMapper sysLineMapper;

    /**
     * 公共数据处理
     */
    private final CommDataHandleManager commDataHandleManager;

    @Autowired(required = false)
    AlarmMsgSendStrategyLineRelService(SysLineMapper sysLineMapper, CommDataHandleManager commDataHandleManager) {
        this.sysLineMapper = sysLineMapper;
        this.commDataHandleManager = commDataHandleManager;
    }

    /**
     * Null or empty ids are skipped, so no delete with an empty IN condition is issued.
     */
    void deleteByStrategyId(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) return;
        QueryWrapper<AlarmMsgSendStrategyLineRel> wrapper = new QueryWrapper<>();
        wrapper.in("strategy_id", strategyIds);
        remove(wrapper);
    }

    /**
     * Null or empty line codes save nothing. A code repeated in the input produces one rel row per
     * occurrence.
     */
    void saveLineRel(List<Integer> lineCodes, Long strategyId) {
        if (CollectionUtils.isEmpty(lineCodes)) return;
        // 处理有问题线路id
        List<Integer> noExistCodes = commDataHandleManager.getNoExist(lineCodes, sysLineMapper, SysLine::getCode);
        if (!CollectionUtils.isEmpty(noExistCodes)) {
            String codeText = MyCollectionUtil.joining(noExistCodes, ",");
            String msg = String.format("参数错误：线路(%s)不存在", codeText);
            throw new StrategyParamException(msg);
        }

        // 保存关联关系
        List<AlarmMsgSendStrategyLineRel> lineRelList = lineCodes.stream()
                .map(code -> AlarmMsgSendStrategyLineRel.builder()
                        .lineCode(code)
                        .strategyId(strategyId)
                        .build())
                .collect(Collectors.toList());
        // Reached only after all codes were confirmed, so no partial set of rows is written by
        // this method.
        saveBatch(lineRelList);
    }

    /**
     * Returns an empty list rather than null for empty input or no matching rows.
     */
    List<MsgSendStrategyLineVo> listLineVo(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) return Collections.emptyList();
        QueryWrapper<AlarmMsgSendStrategyLineRel> wrapper = new QueryWrapper<>();
        wrapper.in("strategy_id", strategyIds);
        // The mapper's list yields AlarmMsgSendStrategyLineResult objects, which are mapped field
        // by field into view objects below.
        List<AlarmMsgSendStrategyLineResult> resultList = baseMapper.list(wrapper);
        if (CollectionUtils.isEmpty(resultList)) return Collections.emptyList();
        return resultList.stream()
                .map(result -> {
                    MsgSendStrategyLineVo vo = new MsgSendStrategyLineVo();
                    BeanUtils.copyProperties(result, vo);
                    return vo;
                })
                .collect(Collectors.toList());
    }

    /**
     * Groups line VOs by strategy id. For example, lines on strategy 4 and 4 again and on strategy
     * 6 give {4: two VOs, 6: one VO}, and strategies without lines are absent.
     */
    Map<Long, List<MsgSendStrategyLineVo>> getLineVoMap(List<Long> strategyIds) {
        List<MsgSendStrategyLineVo> voList = listLineVo(strategyIds);
        return MyCollectionUtil.groupingBy(voList, MsgSendStrategyLineVo::getStrategyId);
    }
}
