/*
 * Status codes for station errors, numbered 1 to 3: the station is missing, its name is already
 * used, or its code is already used. A module code added on top, as in DepartmentException, keeps
 * the three distinct within that module.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 站点状态码
 */
public enum StationStatus implements IResponseStatus {

    STATION_NOT_EXIST(1,"该站点不存在"),
    STATION_NAME_EXIST(2,"该站点名称已存在"),
    STATION_CODE_EXIST(3,"该站点code码已存在");

    private int code;
    private String desc;

    StationStatus(int code, String desc){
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
