/*
 * Response statuses for subway line operations, each exposing a numeric code and a message through
 * IResponseStatus.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

public enum  LineStatus implements IResponseStatus {

    LINE_NOT_EXIST(1,"该线路不存在"),
    LINE_NAME_EXIST(2,"该线路名称已存在"),
    LINE_STATION_NOT_EXIST(3,"当前线路未关联该站点,请先添加线路站点"),
    /**
     * Reported when the current user has no permission to access data for the requested line.
     */
    LINE_PERMISSION_NOT_EXIST(4,"您没有访问该线路相关数据的权限"),
    /**
     * Uses code 6; the constants above use codes 1 to 4.
     */
    LINE_CODE_EXIST(6,"该线路code码已存在");

    private int code;
    private String desc;

    LineStatus(int code, String desc){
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
