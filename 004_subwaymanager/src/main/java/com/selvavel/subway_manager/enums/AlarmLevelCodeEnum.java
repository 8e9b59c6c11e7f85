/*
 * Alarm severity levels, each pairing a code from 1 to 3 with a display label exposed through
 * BaseEnum. getValueByCode turns a stored code back into its label.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * 告警等级枚举
 *
 */
@ApiJsonData(desc = "告警等级")
public enum AlarmLevelCodeEnum implements BaseEnum {

    COMMON(1,"一般告警"),
    SERIOUS(2,"严重告警"),
    URGENT(3,"紧急告警"),
    ;

    private int code;
    private String desc;

    AlarmLevelCodeEnum(int code, String desc) {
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

    /**
     * Scans the constants in declaration order, so code 2 returns the SERIOUS label.
     */
    public static String getValueByCode(int code){
        for (AlarmLevelCodeEnum anEnum : AlarmLevelCodeEnum.values()) {
            if(code == anEnum.getCode()) {
                return anEnum.getMessage();
            }
        }
        // Codes such as 0 or 4 return null rather than throwing, so callers must handle a missing
        // label.
        return null;
    }
}
