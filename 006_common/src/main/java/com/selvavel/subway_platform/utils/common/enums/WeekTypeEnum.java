/*
 * Maps a Date to its weekday constant, with Monday coded 0 and Sunday 6; TimeUtils uses this
 * numbering to find the start of the week.
 */
package com.selvavel.subway_platform.utils.common.enums;

import java.util.Calendar;
import java.util.Date;

/**
 * 星期枚举，周一为0，周日为6
 */
public enum WeekTypeEnum implements BaseEnum {

    MONDAY(0, "周一"),
    TUESDAY(1, "周二"),
    WEDNESDAY(2, "周三"),
    THURSDAY(3, "周四"),
    FRIDAY(4, "周五"),
    SATURDAY(5, "周六"),
    SUNDAY(6, "周日"),
    ;

    private int code;
    private String message;

    WeekTypeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * 获取日期对应的星期，没有对应时返回null
     */
    public static WeekTypeEnum getWeekType(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday 1 through Saturday 7 in the default zone; adding 5 mod 7 turns
        // Monday (2) into 0, Saturday (7) into 5 and Sunday (1) into 6.
        int code = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (WeekTypeEnum weekType : values()) {
            if (weekType.getCode() == code) {
                return weekType;
            }
        }
        return null;
    }
}
