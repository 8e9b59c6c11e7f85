/*
 * Status codes for role errors: 1 when the role is missing and 2 when its name is taken. A module
 * code added to these gives the final code, so with module code M, ROLE_NAME_EXIST becomes M + 2.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 角色状态码
 */
public enum RoleStatus implements IResponseStatus {

    ROLE_NOT_EXIST(1,"该角色不存在"),
    ROLE_NAME_EXIST(2,"该角色名称已存在");

    private int code;
    private String desc;

    RoleStatus(int code, String desc){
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
