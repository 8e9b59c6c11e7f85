/*
 * Wraps a code and a label for graph line types behind BaseEnum, in the same shape as the other
 * enums here.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * @Title:线类型枚举
 */
@ApiJsonData(desc = "线类型")
public enum GraphLineTypeEnum implements BaseEnum {
    /**
     * The lone semicolon closes the constant list, which Java requires before the fields and
     * constructor.
     */
    ;

    private int code;
    private String desc;

    GraphLineTypeEnum(int code, String desc) {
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
