/*
 * Pages alarm shield strategies for listing, with BaseMapper for other access to the table.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmShieldStrategy;
import com.selvavel.subway_manager.entity.strategy.result.AlarmShieldStrategyListItemResult;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AlarmShieldStrategyMapper extends BaseMapper<AlarmShieldStrategy> {

    /**
     * Reads only the strategy table, so the wrapper's conditions and ordering act on strategy
     * columns. Unlike the net filter list it selects no is_every_week column, so a result carries
     * only its start_time to end_time window. The Page argument sets which page is returned and
     * how many rows it holds.
     */
    @Select("select\n" +
            "strategy.id as id," +
            "strategy.line_code as line_code," +
            "strategy.station_code as station_code," +
            "strategy.subsystem_code as subsystem_code," +
            "strategy.vendor_code as vendor_code," +
            "strategy.alarm_level as alarm_level," +
            "strategy.alarm_type_code as alarm_type_code," +
            "strategy.alarm_detail_code as alarm_detail_code," +
            "strategy.start_time as start_time," +
            "strategy.end_time as end_time\n" +
            "from alarm_shield_strategy as strategy \n" +
            "${ew.customSqlSegment}")
    IPage<AlarmShieldStrategyListItemResult> listItemResult(Page page,
                                                            @Param(Constants.WRAPPER) Wrapper wrapper);

}
