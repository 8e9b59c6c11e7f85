package com.selvavel.subway_manager.query.sys_conf.graph;

import lombok.Data;

import java.util.List;

/**
 * @description 线路车站拓扑图批量保存查询对象
 */
@Data
public class LineStationGraphRelRequestQuery {

    /**
     * 各线路各站点的拓扑图
     */
    private List<GraphRequestQuery> info;
}
