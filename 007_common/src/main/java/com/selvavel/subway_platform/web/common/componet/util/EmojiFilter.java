/*
 * Detects emoji by scanning code points, so a surrogate pair counts as one character.
 */
package com.selvavel.subway_platform.web.common.componet.util;

public class EmojiFilter {

    /**
     * 是否包含emoji表情（表情符号区、杂项符号与装饰符号区、变体选择符及零宽连接符）
     */
    public static boolean containsEmoji(String s) {
        // Also true for plain symbols in U+2600 to U+27BF.
        return s.codePoints().anyMatch(c -> (c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2600 && c <= 0x27BF)
                || c == 0xFE0F || c == 0x200D);
    }
}
