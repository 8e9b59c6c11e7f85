/*
 * Kinds of notification sent to the front end: code 0 pushes alarm information, and code 1 tells
 * it to refresh line alarm data on the network graph.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

public enum NotifyMessageTypeEnum implements BaseEnum {
    ALARM(0,"推送告警信息给前端"),REFLASH(1,"通知前端刷新线网图线路告警数据");
    private int code;
    private String desc;

    NotifyMessageTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return desc;
    }

}
