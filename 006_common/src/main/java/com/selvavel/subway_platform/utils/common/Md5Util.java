/*
 * Hashes a password by appending a fixed salt to the plain text, encoding the result as UTF-8, and
 * returning Spring's hex MD5 digest.
 */
package com.selvavel.subway_platform.utils.common;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * MD5加密工具
 */
public class Md5Util {

    private static final String SALT = "subway_platform";

    /**
     * 加盐MD5，返回32位小写十六进制
     */
    public static String md5PasswordWithSalt(String plain) {
        return DigestUtils.md5DigestAsHex((plain + SALT).getBytes(StandardCharsets.UTF_8));
    }
}
