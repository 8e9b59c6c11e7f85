/*
 * Lists the maintain types, network as code 0 and line as code 1, readable through BaseEnum.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * 维护类型枚举
 */
@ApiJsonData(desc = "维护类型")
public enum MaintainTypeEnum implements BaseEnum {
    /**
     * These codes are the reverse of LineAndNetTypeEnum's, so converting between the two needs an
     * explicit mapping.
     */
    NET(0, "线网"),
    LINE(1, "线路"),
    ;

    private int code;
    private String desc;

    MaintainTypeEnum(int code, String desc) {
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
