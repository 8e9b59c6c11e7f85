/*
 * Runs the same read queries against any strategy table whose name is passed on each call: a paged
 * list with line, station and subsystem names joined in by code, a detail row by id, and the
 * week-time items of strategies. table_name is written into the SQL text through ${} rather than
 * bound, so it must name an existing table that has the columns each query uses.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmStrategyDetailResult;
import com.selvavel.subway_manager.entity.strategy.AlarmStrategyItemResult;
import com.selvavel.subway_manager.entity.strategy.WeekTimeItemResult;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Not a BaseMapper: with no entity bound to it, each query takes its table by name.
 */
@Mapper
public interface AlarmStrategyMapper {

    /**
     * The wrapper's select list opens the column list and a comma follows it, so the caller must
     * set columns on the wrapper. The left joins keep rows whose codes match nothing, with the
     * name null.
     */
    @Select("select\n" +
            "${ew.getSqlSelect}," +
            "sys_line.name as line_name," +
            "sys_station.name as station_name," +
            "sys_subsystem.name as subsystem_name\n" +
            "from ${table_name}\n" +
            "left join sys_line on ${table_name}.line_code = sys_line.code\n" +
            "left join sys_station on ${table_name}.station_code = sys_station.code\n" +
            "left join sys_subsystem on ${table_name}.subsystem_code = sys_subsystem.code\n" +
            "${ew.customSqlSegment}")
    IPage<AlarmStrategyItemResult> listItemResult(Page page,
                                                  @Param("table_name") String tableName,
                                                  @Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * Only the id is taken from the strategy table itself, and the id is bound with #{}. When no
     * row matches, the result is null.
     */
    @Select("select\n" +
            "${table_name}.id," +
            "sys_line.name as line_name," +
            "sys_station.name as station_name," +
            "sys_subsystem.name as subsystem_name\n" +
            "from ${table_name}\n" +
            "left join sys_line on ${table_name}.line_code = sys_line.code\n" +
            "left join sys_station on ${table_name}.station_code = sys_station.code\n" +
            "left join sys_subsystem on ${table_name}.subsystem_code = sys_subsystem.code\n" +
            "where ${table_name}.id = #{id}")
    AlarmStrategyDetailResult getDetailResult(@Param("id") Long id, @Param("table_name") String tableName);

    /**
     * Selects the week-time columns with no joins. The wrapper picks the strategies, for example
     * with an in condition on strategy_id.
     */
    @Select("select\n" +
            "${table_name}.id as id," +
            "${table_name}.strategy_id as strategy_id," +
            "${table_name}.start_time as start_time," +
            "${table_name}.end_time as end_time," +
            "${table_name}.week_type as week_type," +
            "${table_name}.update_time as update_time\n" +
            "from ${table_name}\n" +
            "${ew.customSqlSegment}")
    List<WeekTimeItemResult> listWeekTimeItem(@Param("table_name") String tableName,
                                              @Param(Constants.WRAPPER) Wrapper wrapper);

}
