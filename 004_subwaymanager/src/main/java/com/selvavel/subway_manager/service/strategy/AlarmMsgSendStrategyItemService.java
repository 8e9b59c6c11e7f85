/*
 * Stores and reads the receivers of alarm push strategies. Each item carries a receiver type
 * (role, department or user) and a receiver id. saveBatch first rejects any item with a null
 * receiver id. It then groups items by type and checks each group's ids against the matching
 * system table through CommDataHandleManager. Only when every group passes does it insert the
 * whole list. An unknown type or a missing id raises StrategyParamException. Reading back goes
 * through listReceiverVo, which getReceiverVoMap then groups by strategy id.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyItem;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategyItemResult;
import com.selvavel.subway_manager.entity.sys.SysDepartment;
import com.selvavel.subway_manager.entity.sys.SysRole;
import com.selvavel.subway_manager.entity.sys.SysUser;
import com.selvavel.subway_manager.enums.AlarmMsgSendReceiverTypeEnum;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.comm.CommDataHandleManager;
import com.selvavel.subway_manager.mapper.strategy.AlarmMsgSendStrategyItemMapper;
import com.selvavel.subway_manager.mapper.sys.SysDepartmentMapper;
import com.selvavel.subway_manager.mapper.sys.SysRoleMapper;
import com.selvavel.subway_manager.mapper.sys.SysUserMapper;
import com.selvavel.subway_manager.vo.strategy.MsgSendStrategyReceiverVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
class AlarmMsgSendStrategyItemService extends ServiceImpl<AlarmMsgSendStrategyItemMapper, AlarmMsgSendStrategyItem>
        implements IService<AlarmMsgSendStrategyItem> {

    /**
     * One lookup mapper per supported receiver type; saveBatch picks the one matching each group's
     * type.
     */
    private final SysRoleMapper sysRoleMapper;
    private final SysDepartmentMapper sysDepartmentMapper;
    private final SysUserMapper sysUserMapper;
    private final CommDataHandleManager commDataHandleManager;

    @Autowired(required = false)
    AlarmMsgSendStrategyItemService(SysRoleMapper sysRoleMapper,
                                    SysDepartmentMapper sysDepartmentMapper,
                                    SysUserMapper sysUserMapper,
                                    CommDataHandleManager commDataHandleManager) {
        this.sysRoleMapper = sysRoleMapper;
        this.sysDepartmentMapper = sysDepartmentMapper;
        this.sysUserMapper = sysUserMapper;
        this.commDataHandleManager = commDataHandleManager;
    }

    /**
     * Null or empty ids delete nothing; otherwise all receiver items for those strategies are
     * removed by the strategy_id column.
     */
    void deleteByStrategyId(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) return;
        QueryWrapper<AlarmMsgSendStrategyItem> wrapper = new QueryWrapper<>();
        wrapper.in("strategy_id", strategyIds);
        remove(wrapper);
    }

    /**
     * Null or empty input returns without any check or insert. Every item must pass validation
     * before any row is saved.
     */
    void saveBatch(List<AlarmMsgSendStrategyItem> alarmMsgSendStrategyItems) {
        if (CollectionUtils.isEmpty(alarmMsgSendStrategyItems)) return;
        // 校验参数进行分组
        if (alarmMsgSendStrategyItems.stream()
                .map(AlarmMsgSendStrategyItem::getReceiverId)
                .anyMatch(Objects::isNull)) {
            throw new StrategyParamException("receiver_id不能为空!");
        }

        // Grouping lets each receiver type be checked with one lookup for its whole id list. For
        // example, items (ROLE,5), (USER,7), (ROLE,9) become ROLE:[5,9] and USER:[7].
        Map<Integer, List<AlarmMsgSendStrategyItem>> map = MyCollectionUtil.groupingBy(alarmMsgSendStrategyItems, AlarmMsgSendStrategyItem::getReceiverType);
        // A type that matches none of the three enum codes throws. Since this loop runs before the
        // insert, one bad group stops the whole batch.
        map.forEach((receiverType, list) -> {
            if (receiverType == AlarmMsgSendReceiverTypeEnum.ROLE.getCode()) {
                checkRole(list);
            } else if (receiverType == AlarmMsgSendReceiverTypeEnum.DEPARTMENT.getCode()) {
                checkDepartment(list);
            } else if (receiverType == AlarmMsgSendReceiverTypeEnum.USER.getCode()) {
                checkUser(list);
            } else {
                throw new StrategyParamException(String.format("receiver_type:%s,不支持该种类型", receiverType));
            }
        });
        // Calls the inherited batch insert through super; a plain saveBatch call here would
        // resolve to this List overload and recurse.
        super.saveBatch(alarmMsgSendStrategyItems);
    }

    private void checkRole(List<AlarmMsgSendStrategyItem> itemList) {
        // Collects the receiver ids that have no matching role id. With roles 5 and 9 requested
        // and only 5 present, the message names 9.
        List<Long> noExistRoleIds = commDataHandleManager.getNoExist(itemList, AlarmMsgSendStrategyItem::getReceiverId, sysRoleMapper, SysRole::getId);
        if (!CollectionUtils.isEmpty(noExistRoleIds)) {
            String msg = String.format("角色Id(%S)不存在", MyCollectionUtil.joining(noExistRoleIds, ","));
            throw new StrategyParamException(msg);
        }
    }
    private void checkDepartment(List<AlarmMsgSendStrategyItem> itemList) {
        List<Long> noExistDepartmentIds = commDataHandleManager.getNoExist(itemList, AlarmMsgSendStrategyItem::getReceiverId, sysDepartmentMapper, SysDepartment::getId);
        if (!CollectionUtils.isEmpty(noExistDepartmentIds)) {
            String msg = String.format("部门Id(%S)不存在", MyCollectionUtil.joining(noExistDepartmentIds, ","));
            throw new StrategyParamException(msg);
        }
    }
    private void checkUser(List<AlarmMsgSendStrategyItem> itemList) {
        List<Long> noExistUserIds = commDataHandleManager.getNoExist(itemList, AlarmMsgSendStrategyItem::getReceiverId, sysUserMapper, SysUser::getId);
        if (!CollectionUtils.isEmpty(noExistUserIds)) {
            String msg = String.format("用户Id(%S)不存在", MyCollectionUtil.joining(noExistUserIds, ","));
            throw new StrategyParamException(msg);
        }
    }

    /**
     * Returns an empty list for null or empty ids and for no matches. Found rows come from the
     * mapper's listItemResult query and are copied by matching property names into
     * MsgSendStrategyReceiverVo.
     */
    List<MsgSendStrategyReceiverVo> listReceiverVo(List<Long> strategyIds) {
        if (CollectionUtils.isEmpty(strategyIds)) return Collections.emptyList();
        QueryWrapper<AlarmMsgSendStrategyItem> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("strategy_id", strategyIds);
        List<AlarmMsgSendStrategyItemResult> itemList = baseMapper.listItemResult(queryWrapper);
        if (CollectionUtils.isEmpty(itemList)) return Collections.emptyList();
        return itemList.stream()
                .map(item -> {
                    MsgSendStrategyReceiverVo vo = new MsgSendStrategyReceiverVo();
                    BeanUtils.copyProperties(item, vo);
                    return vo;
                })
                .collect(Collectors.toList());
    }

    /**
     * Groups the receiver VOs by strategy id. Strategies without receivers get no key, so callers
     * reading the map should expect a null lookup for them.
     */
    Map<Long, List<MsgSendStrategyReceiverVo>> getReceiverVoMap(List<Long> strategyIds) {
        List<MsgSendStrategyReceiverVo> voList = listReceiverVo(strategyIds);
        return MyCollectionUtil.groupingBy(voList, MsgSendStrategyReceiverVo::getStrategyId);
    }
}
