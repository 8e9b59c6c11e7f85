/*
 * Reads the line links of alarm message send strategies together with each line's name, alongside
 * BaseMapper's CRUD on the link rows.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyLineRel;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategyLineResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AlarmMsgSendStrategyLineRelMapper extends BaseMapper<AlarmMsgSendStrategyLineRel> {

    /**
     * The left join keeps a link whose line_code matches no sys_line row, with line_name null. The
     * wrapper adds its WHERE and ordering after the join, so an empty wrapper returns every link.
     */
    @Select("select\n" +
            "rel.strategy_id as strategy_id," +
            "rel.line_code as line_code," +
            "line.name as line_name\n" +
            "from alarm_msg_send_strategy_line_rel as rel\n" +
            "left join sys_line as line on line.code = rel.line_code\n" +
            "${ew.customSqlSegment}")
    List<AlarmMsgSendStrategyLineResult> list(@Param(Constants.WRAPPER) Wrapper wrapper);

}
