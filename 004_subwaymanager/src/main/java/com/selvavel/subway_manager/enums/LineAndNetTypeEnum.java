/*
 * Tells line scope, code 0, from network scope, code 1, through BaseEnum's getCode and getMessage.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * 线路/线网类型枚举
 */
@ApiJsonData(desc = "线路/线网类型")
public enum LineAndNetTypeEnum implements BaseEnum {
    /**
     * MaintainTypeEnum uses the opposite codes, 0 for network and 1 for line, so codes cannot be
     * copied between the two.
     */
    LINE(0, "线路"),
    NET(1, "线网"),
    ;

    private int code;
    private String desc;

    LineAndNetTypeEnum(int code, String desc) {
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
