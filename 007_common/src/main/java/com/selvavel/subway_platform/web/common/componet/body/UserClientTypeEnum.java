/*
 * Lists client types, each with the numeric code clients send and a display message, read through
 * the BaseEnum getters.
 */
package com.selvavel.subway_platform.web.common.componet.body;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 客户端类型，请求头User_Agent_Flag传递code
 */
public enum UserClientTypeEnum implements BaseEnum {

    /**
     * Codes run 0, 1, 2; ALL, code 0, stands for every client type.
     */
    ALL(0, "全部"),
    MOBILE(1, "移动端"),
    PC(2, "PC端"),
    ;

    private int code;
    private String message;

    UserClientTypeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
