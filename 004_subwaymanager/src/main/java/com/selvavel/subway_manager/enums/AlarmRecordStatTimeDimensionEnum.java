/*
 * Time granularity for alarm statistics (day, week, month or year, with codes 0 to 3). getEnum
 * converts a request code into a constant.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * 故障统计时间维度枚举
 *
 */
@ApiJsonData(desc = "时间维度")
public enum AlarmRecordStatTimeDimensionEnum implements BaseEnum {
    DAY(0,"天"),
    WEEK(1,"周"),
    MONTH(2,"月"),
    YEAR(3,"年");


    private int code;
    private String desc;


    AlarmRecordStatTimeDimensionEnum(int code, String desc) {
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
     * Scans values() in declaration order; code 2 yields MONTH.
     */
    public static AlarmRecordStatTimeDimensionEnum getEnum(int code){
        for (AlarmRecordStatTimeDimensionEnum timeDimensionEnum : values()) {
            if(code == timeDimensionEnum.code){
                return timeDimensionEnum;
            }
        }
        // Any code outside 0 to 3 throws IllegalArgumentException, and the message includes that
        // code, so a bad request parameter fails at once instead of passing null onward.
        throw new IllegalArgumentException("no AlarmRecordStatTimeDimensionEnum'code is "+code);
    }
}
