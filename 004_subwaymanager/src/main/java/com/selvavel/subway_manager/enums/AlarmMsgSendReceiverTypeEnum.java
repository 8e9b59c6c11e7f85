/*
 * Kinds of recipient an alarm message can be pushed to (role, department or user), with codes 0 to
 * 2 and labels exposed through BaseEnum.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * 消息推送接收者类型枚举
 */
@ApiJsonData(desc = "消息推送接收者类型")
public enum AlarmMsgSendReceiverTypeEnum implements BaseEnum {
    /**
     * Codes here start at 0, unlike AlarmLevelCodeEnum, whose codes start at 1.
     */
    ROLE(0,"角色"),
    DEPARTMENT(1,"部门"),
    USER(2,"用户");
    ;
    private int code;
    private String name;

    AlarmMsgSendReceiverTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return name;
    }
}
