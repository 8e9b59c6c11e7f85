/*
 * Holds the not-deleted state, code 0, which matches the isDelete value the sys entities document
 * for live rows.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * 删除状态枚举
 */
@ApiJsonData(desc = "删除状态")
public enum IsDeleteEnum implements BaseEnum {
    NOT_DELETE(0, "未删除"),
    ;

    /**
     * Set once by the constructor and read through BaseEnum's getters.
     */
    private int code;
    private String desc;

    IsDeleteEnum(int code, String desc) {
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
