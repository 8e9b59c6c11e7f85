package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyItem;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategyItemResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Items of a message send strategy. listItemResult fills receiver_name by joining the role, user
 * and department tables.
 */
public interface AlarmMsgSendStrategyItemMapper extends BaseMapper<AlarmMsgSendStrategyItem> {

    /**
     * Plain UNION also drops rows that are identical across the three branches.
     */
    String UNION = "union\n";

    /**
     * Shared column list. Every branch must select the same columns in the same order, or the
     * union will not line up.
     */
    String SELECT_ITEM = "select item.id as id," +
            "item.strategy_id as strategy_id," +
            "item.send_type as send_type," +
            "item.send_order as send_order," +
            "item.time as time," +
            "item.receiver_id as receiver_id," +
            "item.receiver_type as receiver_type";

    String SELECT_ROLE =
            SELECT_ITEM + "," +
                    "role.name as receiver_name" +
                    " from alarm_msg_send_strategy_item as item " +
                    "inner join sys_role as role on " +
                    "role.id = item.receiver_id and item.receiver_type = 0 " +
                    "${ew.customSqlSegment}\n";
    String SELECT_USER =
            SELECT_ITEM + "," +
                    "user.name as receiver_name" +
                    " from alarm_msg_send_strategy_item as item " +
                    "inner join sys_user as user on " +
                    "user.id = item.receiver_id and item.receiver_type = 2 " +
                    "${ew.customSqlSegment}\n";
    String SELECT_DEPARTMENT =
            SELECT_ITEM + "," +
                    "department.name as receiver_name" +
                    " from alarm_msg_send_strategy_item as item " +
                    "inner join sys_department as department on " +
                    "department.id = item.receiver_id and item.receiver_type = 1 " +
                    "${ew.customSqlSegment}\n";

    /**
     * The wrapper segment is appended to each branch, so its conditions filter all three. Qualify
     * columns with item., because role, user and department also have id. Each branch joins on
     * receiver_id and its receiver_type (role 0, department 1, user 2), so an item is named from
     * its own receiver table only.
     */
    @Select(SELECT_ROLE + UNION + SELECT_USER + UNION + SELECT_DEPARTMENT)
    List<AlarmMsgSendStrategyItemResult> listItemResult(@Param(Constants.WRAPPER) Wrapper wrapper);

}
