package com.selvavel.subway_manager.query.sys_conf.graph;

import lombok.Data;

import java.util.List;

/**
 * @description 拓扑图线路站点规则查询对象
 */
@Data
public class LineStationGraphRequestQuery {

    /**
     * 线路节点类型编号-标注
     */
    private Integer graphLineType;

    /**
     * 线路节点颜色
     */
    private String borderColor;

    /**
     * 拓扑图角落宽度
     */
    private String cornerWidth;

    /**
     * 拓扑图填充颜色
     */
    private String fillColor;

    /**
     * 节点状态
     */
    private Integer lineStatus;

    /**
     * 拓扑图线路宽度
     */
    private String lineWidth;

    /**
     * 拓扑图节点集合
     */
    private List<TransitionNodeRequestQuery> transitionNodes;

    /**
     * 备注
     */
    private String remark;
}
