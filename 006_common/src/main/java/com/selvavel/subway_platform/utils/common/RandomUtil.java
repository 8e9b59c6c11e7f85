/*
 * Picks a random element from a list using the per-thread random source.
 */
package com.selvavel.subway_platform.utils.common;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机工具类
 */
public class RandomUtil {

    /**
     * 随机取列表中的一个元素，空列表返回null
     */
    public static Object generatorSingle(List<?> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // nextInt(size) yields an index from 0 to size minus 1, e.g. 0, 1 or 2 for a list of
        // three.
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }
}
