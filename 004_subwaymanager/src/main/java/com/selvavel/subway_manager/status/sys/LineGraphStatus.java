/*
 * Response statuses for line topology graphs, each exposing its code and message through
 * IResponseStatus.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 线拓扑图状态码
 */
public enum LineGraphStatus implements IResponseStatus {

    LINE_GRAPH_NOT_EXIST(1,"该线拓扑图不存在"),
    /**
     * Reported when the database already holds line data for the same line and station.
     */
    LINE_GRAPH_REL_EXIST(2,"数据库已存在相同线路、站点的线的数据"),
    /**
     * Reported when the graph's turning points are not in the expected format.
     */
    LINE_GRAPH_FORMAT_ERROR(3,"该线拓扑图转折点格式有误");

    private int code;
    private String desc;

    LineGraphStatus(int code,String desc){
        this.code=code;
        this.desc=desc;
    }


    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.desc;
    }
}
