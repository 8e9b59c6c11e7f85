/*
 * Lists the two misreport states, accurate as code 0 and false report as code 1, and exposes code
 * and label through BaseEnum's getCode and getMessage.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * 是否误报枚举
 */
@ApiJsonData(desc = "是否误报")
public enum AlarmMisreportStatusEnum implements BaseEnum {

    RIGHT(0, "准确"),
    UN_RIGHT(1, "误报"),
    ;

    /**
     * Both fields are set once by the constructor and afterwards only read by the getters.
     */
    private int code;
    private String desc;

    AlarmMisreportStatusEnum(int code, String desc) {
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
