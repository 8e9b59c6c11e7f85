/*
 * Checks strings against integer and decimal forms, matching the whole string; a null string
 * throws.
 */
package com.selvavel.subway_platform.web.common.componet.handler.util;

public class NumberMatcher {

    /**
     * 整数，可带正负号
     */
    public static boolean isNumber(String s) {
        return s.matches("[+-]?\\d+");
    }

    /**
     * 小数，整数也视为小数
     */
    public static boolean isFloat(String s) {
        // Accepts 5, -3., .5 and +1.25, but not a lone dot or exponent forms such as 1e3.
        return s.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)");
    }
}
