/*
 * Reads filter strategies as list items for display and search. The two listItemResult overloads
 * run the same single-table select of scope codes, weekly flag and time window: one returns a page
 * and the other returns every match. listIdsByWrapper first narrows strategies through the weekly
 * time windows in alarm_filter_strategy_item and then applies the wrapper's own conditions. All
 * three methods take their remaining WHERE and ORDER BY text from the caller's wrapper through
 * ${ew.customSqlSegment}.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmFilterStrategy;
import com.selvavel.subway_manager.entity.strategy.result.AlarmFilterStrategyListItemResult;

import java.time.LocalTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * In listIdsByWrapper the item table also has start_time and end_time columns, so wrapper
 * conditions on those names need the strategy or item prefix. Without a prefix they are ambiguous.
 */
public interface AlarmFilterStrategyMapper extends BaseMapper<AlarmFilterStrategy> {
    /**
     * Each field is aliased to its own column name so that rows map by name onto
     * AlarmFilterStrategyListItemResult. is_every_week, start_time and end_time come from the
     * strategy row itself and not from its items, so each strategy appears at most once.
     */
    @Select({"select\n", "strategy.id as id,", "strategy.line_code as line_code,",
            "strategy.station_code as station_code,", "strategy.subsystem_code as subsystem_code,",
            "strategy.vendor_code as vendor_code,", "strategy.alarm_level as alarm_level,",
            "strategy.alarm_type_code as alarm_type_code,", "strategy.alarm_detail_code as alarm_detail_code,",
            "strategy.is_every_week as is_every_week,", "strategy.start_time as start_time,",
            "strategy.end_time as end_time\n",
            "from alarm_filter_strategy as strategy\n", "${ew.customSqlSegment}"}) IPage<AlarmFilterStrategyListItemResult> listItemResult(Page page,
                                                                                                                                          @Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * Runs the same SQL as the paged overload but returns every strategy the wrapper matches in
     * one list, so a wrapper with no conditions loads the whole table. When a column is added,
     * both copies of the select must change together, or paged and unpaged results will carry
     * different fields.
     */
    @Select({"select\n", "strategy.id as id,", "strategy.line_code as line_code,",
            "strategy.station_code as station_code,", "strategy.subsystem_code as subsystem_code,",
            "strategy.vendor_code as vendor_code,", "strategy.alarm_level as alarm_level,",
            "strategy.alarm_type_code as alarm_type_code,", "strategy.alarm_detail_code as alarm_detail_code,",
            "strategy.is_every_week as is_every_week,", "strategy.start_time as start_time,",
            "strategy.end_time as end_time\n",
            "from alarm_filter_strategy as strategy\n", "${ew.customSqlSegment}"}) List<AlarmFilterStrategyListItemResult> listItemResult(@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * The inner join returns a strategy once per matching item, with no DISTINCT, and leaves out
     * strategies that have no matching item. Each week filter is skipped when its argument is
     * null, and week_types is also skipped when empty. For example, week_types [1,3] with start
     * 08:00 keeps items of week type 1 or 3 that start at 08:00 or later. &gt; and &lt; are
     * escaped because the text inside script is parsed as XML. Only id through vendor_code are
     * filled.
     */
    @Select({"<script>", "select\n", "strategy.id as id,\n", "strategy.line_code as line_code,\n",
            "strategy.station_code as station_code,\n", "strategy.subsystem_code as subsystem_code,\n",
            "strategy.vendor_code as vendor_code\n", "from alarm_filter_strategy as strategy\n",
            "inner join alarm_filter_strategy_item as item on\n", "(\n", "   item.strategy_id = strategy.id\n",
            "   <if test=\"week_types != null and week_types.size() != 0\">\n",
            "       and item.week_type in\n", "       <foreach collection=\"week_types\" index=\"index\" item=\"week_type\" open=\"(\" separator=\",\" close=\")\">",
            "           #{week_type}", "       </foreach>\n", "   </if>\n",
            "   <if test=\"week_start_time != null\">\n", "       and item.start_time &gt;= #{week_start_time}\n",
            "   </if>\n", "   <if test=\"week_end_time != null\">\n",
            "       and item.end_time &lt;= #{week_end_time}\n", "   </if>\n", ")",
            "${ew.customSqlSegment}", "</script>"}) IPage<AlarmFilterStrategyListItemResult> listIdsByWrapper(Page page,
                                                                    @Param("week_types") List<Integer> weekTypes,
                                                                    @Param("week_start_time") LocalTime weekStartTime,
                                                                    @Param("week_end_time") LocalTime weekEndTime,
                                                                    @Param(Constants.WRAPPER) Wrapper wrapper);
}
