/*
 * Status codes for user errors: 1 when the user is missing and 2 for a wrong password. getMessage
 * hands back the desc text, and a module code may be added to getCode to form the final code.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 用户状态码
 */
public enum UserStatus implements IResponseStatus {

    USER_NOT_EXIST(1,"该用户不存在"),
    USER_PASSWORD_ERROR(2,"密码错误");

    private int code;
    private String desc;

    UserStatus(int code, String desc){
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
