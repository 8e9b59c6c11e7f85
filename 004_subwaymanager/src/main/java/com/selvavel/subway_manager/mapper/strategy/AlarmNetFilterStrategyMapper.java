/*
 * Queries alarm net filter strategies in three shapes: a paged list and an unpaged list with the
 * same columns, and a paged search that joins strategy items to filter by week type and time
 * window. The two listItemResult overloads read only the strategy table, so the wrapper filters
 * and orders by strategy columns alone. listIdsByWrapper returns just the id and the line,
 * station, subsystem and vendor codes, so any other field of its results stays at its default.
 * BaseMapper supplies the plain CRUD.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmNetFilterStrategy;
import com.selvavel.subway_manager.entity.strategy.result.AlarmNetFilterStrategyListItemResult;

import java.time.LocalTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * In listIdsByWrapper the wrapper's segment comes after the join, so its conditions see both
 * tables. start_time and end_time occur in both strategy and item, so a wrapper condition on them
 * needs the strategy. or item. prefix.
 */
public interface AlarmNetFilterStrategyMapper extends BaseMapper<AlarmNetFilterStrategy> {

    /**
     * Paged form: the Page sets which page and how many rows come back as an IPage, and the
     * wrapper adds WHERE and ORDER BY through customSqlSegment. Its column list matches the
     * unpaged form's, and the two must stay equal or they give different results for the same
     * filter.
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
            "strategy.is_every_week as is_every_week," +
            "strategy.start_time as start_time," +
            "strategy.end_time as end_time\n" +
            "from alarm_net_filter_strategy as strategy\n" +
            "${ew.customSqlSegment}")
    IPage<AlarmNetFilterStrategyListItemResult> listItemResult(Page page, @Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * Unpaged form with the same SQL. It returns every matching strategy, and every row of the
     * table when the wrapper has no conditions.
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
            "strategy.is_every_week as is_every_week," +
            "strategy.start_time as start_time," +
            "strategy.end_time as end_time\n" +
            "from alarm_net_filter_strategy as strategy\n" +
            "${ew.customSqlSegment}")
    List<AlarmNetFilterStrategyListItemResult> listItemResult(@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * Pages strategies that have items matching the week filters. A null or empty week_types, or a
     * null time, drops that condition only. The inner join repeats a strategy once per matching
     * item. For example, items on week types 1 and 2 with week_types [1, 2] return it twice. An
     * item must lie inside the window: 08:00–18:00 matches 09:00–17:00 but not 07:00–17:00. The
     * comparisons are written &gt; and &lt; because the script is parsed as XML.
     */
    @Select({
            "<script>" +
                    "select\n" +
                    "strategy.id as id,\n" +
                    "strategy.line_code as line_code,\n" +
                    "strategy.station_code as station_code,\n" +
                    "strategy.subsystem_code as subsystem_code,\n" +
                    "strategy.vendor_code as vendor_code\n" +
                    "from alarm_net_filter_strategy as strategy\n" +
                    "inner join alarm_net_filter_strategy_item as item on\n" +
                    "(\n" +
                    "   item.strategy_id = strategy.id\n" +
                    "   <if test=\"week_types != null and week_types.size() != 0\">\n" +
                    "       and item.week_type in\n" +
                    "       <foreach collection=\"week_types\" index=\"index\" item=\"week_type\" open=\"(\" separator=\",\" close=\")\">" +
                    "           #{week_type}" +
                    "       </foreach>\n" +
                    "   </if>\n" +
                    "   <if test=\"week_start_time != null\">\n" +
                    "       and item.start_time &gt;= #{week_start_time}\n" +
                    "   </if>\n" +
                    "   <if test=\"week_end_time != null\">\n" +
                    "       and item.end_time &lt;= #{week_end_time}\n" +
                    "   </if>\n" +
                    ")",
            "${ew.customSqlSegment}</script>"
    })
    IPage<AlarmNetFilterStrategyListItemResult> listIdsByWrapper(Page page,
                                                                 @Param("week_types") List<Integer> weekTypes,
                                                                 @Param("week_start_time") LocalTime weekStartTime,
                                                                 @Param("week_end_time") LocalTime weekEndTime,
                                                                 @Param(Constants.WRAPPER) Wrapper wrapper);

}
