/*
 * Status codes for menu errors. MENU_NOT_EXIST is code 1 within this enum, so the code only tells
 * errors apart once a module code is added, as DepartmentException does.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 菜单状态码
 */
public enum MenuStatus implements IResponseStatus {

    MENU_NOT_EXIST(1,"该菜单不存在");

    private int code;
    private String desc;

    MenuStatus(int code, String desc){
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
