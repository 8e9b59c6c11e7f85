/*
 * Builds Redis key strings, either by joining parts with colons or by filling a String.format
 * template.
 */
package com.selvavel.subway_platform.redis.core;

/**
 * redis键工具，各段以":"连接
 */
public class RedisKeyUtil {

    public static String keyBuilder(String... parts) {
        // For example, keyBuilder("user", "7") gives "user:7".
        return String.join(":", parts);
    }

    /**
     * 按String.format填充键模板
     */
    public static String buildRedisKey(String template, Object... args) {
        return String.format(template, args);
    }
}
