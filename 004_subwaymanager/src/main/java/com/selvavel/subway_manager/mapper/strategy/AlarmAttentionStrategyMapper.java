/*
 * Pages attention strategies as list items that hold only their scope codes: line, station,
 * subsystem, vendor, alarm level, alarm type and alarm detail. The caller's wrapper adds the
 * filters and ordering.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmAttentionStrategy;
import com.selvavel.subway_manager.entity.strategy.result.AlarmAttentionStrategyListItemResult;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AlarmAttentionStrategyMapper extends BaseMapper<AlarmAttentionStrategy> {
    /**
     * No table is joined, so this query returns codes and no names, and any other field on the
     * result type stays unset. The wrapper segment follows FROM directly, so its columns may carry
     * the strategy alias.
     */
    @Select({"select\n", "strategy.id as id,", "strategy.line_code as line_code,",
            "strategy.station_code as station_code,", "strategy.subsystem_code as subsystem_code,",
            "strategy.vendor_code as vendor_code,", "strategy.alarm_level as alarm_level,",
            "strategy.alarm_type_code as alarm_type_code,", "strategy.alarm_detail_code as alarm_detail_code\n",
            "from alarm_attention_strategy as strategy\n", "${ew.customSqlSegment}"}) IPage<AlarmAttentionStrategyListItemResult> listItemResult(Page page,
                                                                                                                                               @Param(Constants.WRAPPER) Wrapper wrapper);
}
