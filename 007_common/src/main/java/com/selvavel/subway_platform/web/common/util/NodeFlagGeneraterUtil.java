/*
 * Advances a code whose last two characters act as a counter over the digits, then A–Z, then a–z,
 * and leaves any earlier characters as a fixed prefix. numToLetter separately maps a single digit
 * value to its character.
 */
package com.selvavel.subway_platform.web.common.util;

public class NodeFlagGeneraterUtil {

    /**
     * 获取参数的下一字符串
     */
    public static String getNextCode(String param) {
        // param must have at least two characters, and only the last two are changed.
        String code = param.substring(param.length() - 2);
        String result = "";
        if(code == null || code.length() != 2) {
            return result;
        }
        char firstLetter = code.charAt(0);
        char lastLetter = code.charAt(1);
        // The last character steps through 0–9, then A–Z, then a–z, e.g. "X9" → "XA" and "XZ" →
        // "Xa".
        if(Character.isDigit(lastLetter)) {
            if(Integer.parseInt(String.valueOf(lastLetter)) == 9) {
                lastLetter = 'A';
                result = firstLetter + String.valueOf(lastLetter);
            } else {
                int last = Integer.parseInt(String.valueOf(lastLetter)) + 1;
                result = firstLetter + String.valueOf(last);
            }
        } else if(lastLetter == 'z') {
            lastLetter = '0';
            if(Character.isDigit(firstLetter)) {
                if(Integer.parseInt(String.valueOf(firstLetter)) == 9) {
                    firstLetter = 'A';
                    result = firstLetter + String.valueOf(lastLetter);
                } else {
                    int first = Integer.parseInt(String.valueOf(firstLetter)) + 1;
                    result = first + String.valueOf(lastLetter);
                }

            } else {
                if(firstLetter == 'Z') {
                    firstLetter = 'a';
                    result = firstLetter + String.valueOf(lastLetter);
                } else {
                    firstLetter = (char) (firstLetter + 1);
                    result = firstLetter + String.valueOf(lastLetter);
                }
            }
        } else {
            if(lastLetter == 'Z') {
                lastLetter = 'a';
                result = firstLetter + String.valueOf(lastLetter);
            } else {
                lastLetter = (char) (lastLetter + 1);
                result = firstLetter + String.valueOf(lastLetter);
            }
        }
        // The untouched prefix is joined back in front of the two new characters.
        return param.substring(0,param.length() - 2) + result;
    }

    public int judgeType(char c) {
        return 0;
    }
    /**
     * 将数字转成对应的数字字符
     */
    public static char numToLetter(int letter) {
        // Offsets from '0', so 0–9 map to '0'–'9', e.g. 7 → '7'.
        return (char) (letter + (int) '0');
    }
}
