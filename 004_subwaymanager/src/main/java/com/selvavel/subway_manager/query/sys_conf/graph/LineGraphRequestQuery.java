/*
 * Adds a start station and an end station to the line-station styling rules, which bounds one
 * graph segment.
 */
package com.selvavel.subway_manager.query.sys_conf.graph;

import lombok.Data;

@Data
public class LineGraphRequestQuery extends LineStationGraphRequestQuery {

    /**
     * 拓扑结构图起始站
     */
    private Integer startStationCode;

    /**
     * 拓扑结构图结束站
     */
    private Integer endStationCode;
}
