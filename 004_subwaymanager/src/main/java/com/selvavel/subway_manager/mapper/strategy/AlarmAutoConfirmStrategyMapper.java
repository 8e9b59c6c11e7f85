/*
 * Pages auto-confirm strategies as list items that carry their scope codes and each strategy's
 * start and end time. The rows come from one table, with filters and order taken from the caller's
 * wrapper.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmAutoConfirmStrategy;
import com.selvavel.subway_manager.entity.strategy.result.AlarmAutoConfirmStrategyListItemResult;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AlarmAutoConfirmStrategyMapper extends BaseMapper<AlarmAutoConfirmStrategy> {

    /**
     * Each column is aliased to its own name, so rows map by name onto
     * AlarmAutoConfirmStrategyListItemResult, and no names are looked up for the codes. Because
     * the alias strategy is in scope, a wrapper can order by strategy.start_time, for example.
     */
    @Select({"select\n",
            "strategy.id as id,",
            "strategy.line_code as line_code,",
            "strategy.station_code as station_code,",
            "strategy.subsystem_code as subsystem_code,",
            "strategy.vendor_code as vendor_code,",
            "strategy.alarm_level as alarm_level,",
            "strategy.alarm_type_code as alarm_type_code,",
            "strategy.alarm_detail_code as alarm_detail_code,",
            "strategy.start_time as start_time,",
            "strategy.end_time as end_time\n",
            "from alarm_auto_confirm_strategy as strategy \n",
            "${ew.customSqlSegment}"})
    IPage<AlarmAutoConfirmStrategyListItemResult> listItemResult(Page page,
                                                                 @Param(Constants.WRAPPER) Wrapper wrapper);
}
