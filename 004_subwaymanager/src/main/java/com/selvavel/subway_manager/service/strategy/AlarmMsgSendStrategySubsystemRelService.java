/*
 * Stores and reads the links between message-send strategies and subsystem codes, one row per
 * strategy id and code. Saving first checks the codes against the subsystem table and rejects the
 * whole batch, naming the unknown codes, before any row is written. Reading uses the mapper's
 * custom list query, whose result rows are copied into view objects and can be grouped by strategy
 * id for paged listings. Deleting, saving and reading all return early on null or empty input
 * without touching the database.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategySubsystemRel;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategySubsystemResult;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.comm.CommDataHandleManager;
import com.selvavel.subway_manager.mapper.strategy.AlarmMsgSendStrategySubsystemRelMapper;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategySubsystemVo;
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
 * Package-private, so only code in this package calls it. list, remove and saveBatch are inherited
 * from ServiceImpl.
 */
@Service
class AlarmMsgSendStrategySubsystemRelService extends ServiceImpl<AlarmMsgSendStrategySubsystemRelMapper, AlarmMsgSendStrategySubsystemRel> implements IService<AlarmMsgSendStrategySubsystemRel> {
    private final SysSubsystemMapper sysSubsystemMapper;
    private final CommDataHandleManager commDataHandleManager;

    @Autowired(required = false)
    AlarmMsgSendStrategySubsystemRelService(SysSubsystemMapper sysSubsystemMapper,
                                            CommDataHandleManager commDataHandleManager) {
        this.sysSubsystemMapper = sysSubsystemMapper;
        this.commDataHandleManager = commDataHandleManager;
    }

    /**
     * Removes every link row whose strategy_id is in the list; null or empty input deletes
     * nothing.
     */
    void deleteByStrategyId(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) {
            return;
        }
        QueryWrapper<AlarmMsgSendStrategySubsystemRel> wrapper = new QueryWrapper<>();
        wrapper.in("strategy_id", strategyIds);
        remove(wrapper);
    }

    /**
     * For example, codes [3, 7] where 7 is not in the subsystem table throw StrategyParamException
     * with the message that subsystem (7) does not exist, and nothing is saved. Inside the
     * caller's transaction this also rolls back the strategy write. Each code in the list,
     * duplicates included, becomes one row.
     */
    void saveSubsystemRel(List<Integer> subsystemCodes, Long strategyId) {
        if (CollectionUtils.isEmpty(subsystemCodes)) {
            return;
        }
        List<Integer> noExistCodes = commDataHandleManager.getNoExist(subsystemCodes, sysSubsystemMapper, SysSubsystem::getCode);
        if (!CollectionUtils.isEmpty(noExistCodes)) {
            String codeText = MyCollectionUtil.joining(noExistCodes, ",");
            String msg = String.format("参数错误：子系统(%s)不存在", codeText);
            throw new StrategyParamException(msg);
        }
        List<AlarmMsgSendStrategySubsystemRel> subsystemRelList = subsystemCodes.stream()
                .map(code -> AlarmMsgSendStrategySubsystemRel.builder()
                        .subsystemCode(code)
                        .strategyId(strategyId)
                        .build())
                .collect(Collectors.toList());
        saveBatch(subsystemRelList);
    }

    List<MsgSendStrategySubsystemVo> listSubsystemVo(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) {
            return Collections.emptyList();
        }
        QueryWrapper<AlarmMsgSendStrategySubsystemRel> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("strategy_id", strategyIds);

        // Uses the mapper's own list query, which returns result objects rather than the link
        // entity.
        List<AlarmMsgSendStrategySubsystemResult> resultList = baseMapper.list(queryWrapper);
        if (CollectionUtils.isEmpty(resultList)) {
            return Collections.emptyList();
        }
        return resultList.stream()
                .map(result -> {
                    MsgSendStrategySubsystemVo vo = new MsgSendStrategySubsystemVo();
                    // Copies the same-named properties, including strategyId, which
                    // getSubsystemVoMap groups by.
                    BeanUtils.copyProperties(result, vo);
                    return vo;
                })
                .collect(Collectors.toList());
    }

    /**
     * Strategies with no subsystem links get no key, so a lookup for them returns null.
     */
    Map<Long, List<MsgSendStrategySubsystemVo>> getSubsystemVoMap(List<Long> strategyIds) {
        List<MsgSendStrategySubsystemVo> voList = listSubsystemVo(strategyIds);
        return MyCollectionUtil.groupingBy(voList, MsgSendStrategySubsystemVo::getStrategyId);
    }
}
