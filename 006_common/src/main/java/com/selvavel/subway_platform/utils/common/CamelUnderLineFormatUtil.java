/*
 * Converts between naming styles using fastjson's SnakeCase strategy and commons-lang.
 */
package com.selvavel.subway_platform.utils.common;

import com.alibaba.fastjson.PropertyNamingStrategy;
import org.apache.commons.lang3.StringUtils;

/**
 * 驼峰与下划线命名转换，与FastJsonSerializerUtil的snake_case一致
 */
public class CamelUnderLineFormatUtil {

    /**
     * 驼峰转下划线，如timeOut转为time_out
     */
    public static String underline(String camel) {
        return PropertyNamingStrategy.SnakeCase.translate(camel);
    }

    /**
     * Lowers only the first character, e.g. "UserName" becomes "userName"; a null input returns
     * null.
     */
    public static String firstToLowerCase(String s) {
        return StringUtils.uncapitalize(s);
    }
}
