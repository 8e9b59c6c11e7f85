/*
 * Loads topology segments with the canvas and geographic coordinates of their start and end
 * stations. It also rewrites colour or path data for every segment of a line at once. Both selects
 * share one wrapper-filtered query, and both updates take the line code directly.
 */
package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.sys.SysGraphLine;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 拓扑图中线段集合 Mapper 接口
 * </p>
 */
public interface SysGraphLineMapper extends BaseMapper<SysGraphLine> {
    /**
     * sys_station is joined twice under two aliases, one per end of the segment. A station code
     * with no matching row leaves that end's coordinates null and does not drop the segment.
     */
    String QUERY = "SELECT " +
            " sys_graph_line.*, " +
            "sys_station_start.site_x AS start_station_x, " +
            "sys_station_start.site_y AS start_station_y, " +
            "sys_station_end.site_x AS end_station_x, " +
            "sys_station_end.site_y AS end_station_y, " +
            "sys_station_start.longitude AS start_station_longitude, " +
            "sys_station_start.latitude AS start_station_latitude, " +
            "sys_station_end.longitude AS end_station_longitude, " +
            "sys_station_end.latitude AS end_station_latitude " +
            "FROM " +
            " sys_graph_line AS sys_graph_line " +
            " LEFT JOIN sys_station AS sys_station_start " +
            "  ON sys_graph_line.start_station_code = sys_station_start.code " +
            " LEFT JOIN sys_station AS sys_station_end " +
            "  ON sys_graph_line.end_station_code = sys_station_end.code " +
            " ${ew.customSqlSegment}";

    /**
     * Expects at most one row; MyBatis raises an error if the wrapper matches more.
     */
    @Select(QUERY)
    SysGraphLine getOne(@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * Same query as getOne, but returns every matching segment, or an empty list when none match.
     */
    @Select(QUERY)
    List<SysGraphLine> getAll(@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * One colour overwrites fill_color on every segment of the line. If no segment matches,
     * nothing changes, and since the method returns void the caller is not told.
     */
    @Update("update sys_graph_line set fill_color= #{lineColor} where line_code = #{lineCode}")
    void updateColor(@Param("lineCode") Integer lineCode,@Param("lineColor") String lineColor);

    /**
     * As with updateColor, one string replaces transition_nodes on every segment of the line.
     */
    @Update("update sys_graph_line set transition_nodes = #{transitionNodes} where line_code = #{lineCode}")
    void updateTransitionNodesByLineCode(@Param("lineCode") Integer lineCode, @Param("transitionNodes") String transitionNodes);

}
