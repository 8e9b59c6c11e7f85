/*
 * Splits comma-separated text into de-duplicated lists of Long, Integer or String, with a
 * null-or-empty check and a numeric-format check used by those parsers. Each splitter returns an
 * empty list for null or empty input and turns newlines into spaces. It trims every piece and
 * keeps only the first occurrence of each value, in input order.
 */
package com.selvavel.subway_platform.web.common.util;

import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.exception.ValidateException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MyStringUtils {
    public static List<Long> strToLongList(String value) {
        if(isNullAndEmpty(value)) {
            return new ArrayList<>();
        }
        if("[]".equals(value)) {
            return new ArrayList<>();
        }
        // Full-width commas are accepted as separators, e.g. "1，2, 2" gives [1, 2].
        value = value.replace('，',',');
        value = value.replace('\n',' ');
        String[] strings = value.split(",");
        List<Long> idLong = new ArrayList<>();
        for(String s : strings) {
            // isNumber also accepts "" and a lone sign, and numbers too large for a long pass it
            // too. parseLong then throws, and every such case becomes the same ValidateException.
            if(!isNumber(s.trim())) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(),"参数格式错误");
            }
            try {
                if(!idLong.contains(Long.parseLong(s.trim()))) {
                    idLong.add(Long.parseLong(s.trim()));
                }
            } catch (NumberFormatException e) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(),"参数格式错误");
            }
        }
        return idLong;
    }

    public static List<Integer> strToIntegerList(String value) {
        if(isNullAndEmpty(value)) {
            return new ArrayList<>();
        }
        value = value.replace('，',',');
        value = value.replace('\n',' ');
        String[] strings = value.split(",");
        List<Integer> idLong = new ArrayList<>();
        for(String s : strings) {
            // Unlike the Long variant there is no "[]" check or format validation, so a
            // non-numeric piece lets NumberFormatException propagate to the caller.
            if(!idLong.contains(Integer.parseInt(s.trim()))) {
                idLong.add(Integer.parseInt(s.trim()));
            }
        }
        return idLong;
    }

    public static List<String> strToStringList(String value) {
        if(isNullAndEmpty(value)) {
            return new ArrayList<>();
        }
        value = value.replace('，',',');
        value = value.replace(',',',');
        value = value.replace('\n',' ');
        // split drops trailing empty pieces, so "a,b," gives [a, b], while "a,,b" keeps one ""
        // entry.
        String[] strings = value.split(",");
        List<String> list = new ArrayList<>();
        for(String s : strings) {
            if(!list.contains(s.trim())) {
                list.add(s.trim());
            }
        }
        return list;
    }

    public static List<String> strToStringList(String value, char charStr) {
        if(isNullAndEmpty(value)) {
            return new ArrayList<>();
        }
        // Removes one space after each separator. split then takes the separator as a regular
        // expression, so charStr must not be a regex metacharacter such as '.' or '|'.
        value = value.replace(charStr + " ",charStr + "");
        value = value.replace('\n',' ');
        String[] strings = value.split(charStr + "");
        List<String> list = new ArrayList<>();
        for(String s : strings) {
            if(!list.contains(s.trim())) {
                list.add(s.trim());
            }
        }
        return list;
    }

    public static boolean isNullAndEmpty(String value) {
        if(value == null || value.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isNumber(String value) {
        // The pattern, compiled on each call, allows an optional sign followed by any number of
        // digits, including none.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }
}
