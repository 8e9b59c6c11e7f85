/*
 * Request body for saving a topology graph: a line code and a station code, plus a list of graph
 * segment entries.
 */
package com.selvavel.subway_manager.query.sys_conf.graph;

import lombok.Data;

import java.util.List;

/**
 * @description 拓扑图保存查询对象
 */
@Data
public class GraphRequestQuery {

    /**
     * 当前线路编号
     */
    private Integer lineCode;

    /**
     * 拓扑图上下行站点编号
     */
    private Integer stationCode;

    /**
     * Each entry carries its own start and end station, styling and node coordinate list.
     */
    private List<LineGraphRequestQuery> graphs;
}
