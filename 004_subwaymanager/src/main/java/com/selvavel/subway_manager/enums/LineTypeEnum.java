/*
 * Metro lines known to the system, each with a code from 1 to 22 and a display label exposed
 * through BaseEnum. No lookup from code is defined here.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * @Title:线路类型枚举
 */
@ApiJsonData(desc = "线路")
public enum LineTypeEnum implements BaseEnum {
    /**
     * Codes follow declaration order, not line numbers. For example, code 1 is the 18号线 entry and
     * code 11 is 1号线, so a code can never be derived from a line's number. New lines should take
     * the next unused code.
     */
    LINE_EIGHTEEN(1, "18号线"),
    LINE_TWENTY_TWO(2, "22号线"),
    LINE_ELEVEN(3, "11号线"),
    LINE_THIRTEEN_SECOND_STAGE(4, "13号线二期"),
    LINE_FIVE_EAST(5, "5号线东延段"),
    LINE_FOURTEEN_SECOND_STAGE(6, "14号线二期"),
    LINE_SEVEN_SECOND_STAGE(7, "7号线二期"),
    LINE_THREE_EAST(8, "3号线东延段"),
    LINE_TEN(9, "10号线"),
    LINE_TWELVE(10, "12号线"),
    LINE_ONE(11, "1号线"),
    LINE_TWO(12, "2号线"),
    LINE_TWENTY_ONE(13, "21号线"),
    LINE_THREE(14, "3号线"),
    LINE_FOUR(15, "4号线"),
    LINE_FIVE(16, "5号线"),
    LINE_SIX(17, "6号线"),
    LINE_FO_SHAN(18, "广佛线"),
    LINE_APM(19, "APM线"),
    LINE_EIGHT(20, "8号线"),
    LINE_NIGHT(21, "9号线"),
    LINE_FOURTEEN(22, "14号线");

    private int code;
    private String desc;

    LineTypeEnum(int code, String desc) {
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
