/*
 * Validates common text formats (mail, mobile and landline numbers, ID card numbers, user names
 * and passwords), each by a regex that must match the whole string.
 */
package com.selvavel.subway_platform.web.common.componet.handler.util;

public class PatternMatcher {

    public static boolean mail(String s) {
        return s.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
    }

    public static boolean phone(String s) {
        // An optional leading 0, then 11 digits beginning 13 to 19, such as 13812345678 or
        // 013812345678.
        return s.matches("0?(13|14|15|17|18|19|16)[0-9]{9}");
    }

    /**
     * 固定电话，如010-12345678、0755-1234567-123
     */
    public static boolean telPhone(String s) {
        return s.matches("(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?");
    }

    /**
     * 15位或18位身份证号
     */
    public static boolean idCard(String s) {
        return s.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean userName(String s) {
        return s.matches("[A-Za-z0-9_-]{3,16}");
    }

    /**
     * 同时含数字和字母，6-16位
     */
    public static boolean password(String s) {
        // The two lookaheads need at least one digit and one letter: abc123 passes, abcdef and
        // 123456 fail.
        return s.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,16}");
    }
}
