/*
 * Lists the alarm levels linked to message-send strategies, each with its configured level name,
 * with the rows chosen by the caller's wrapper.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyAlarmLevelRel;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategyAlarmLevelResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AlarmMsgSendStrategyAlarmLevelRelMapper extends BaseMapper<AlarmMsgSendStrategyAlarmLevelRel> {
    /**
     * rel.alarm_level is returned as alarm_level_code and matched against
     * alarm_level_conf.alarm_level_code. The left join keeps a relation whose level has no
     * configuration, with a null alarm_level_name, and two configuration rows with one code would
     * return that relation twice.
     */
    @Select({"select\n", "rel.strategy_id as strategy_id,", "rel.alarm_level as alarm_level_code,",
            "level_conf.alarm_level_name as alarm_level_name\n",
            "from alarm_msg_send_strategy_alarm_level_rel as rel\n",
            "left join alarm_level_conf as level_conf on level_conf.alarm_level_code = rel.alarm_level\n",
            "${ew.customSqlSegment}"}) List<AlarmMsgSendStrategyAlarmLevelResult> list(@Param(Constants.WRAPPER) Wrapper wrapper);
}
