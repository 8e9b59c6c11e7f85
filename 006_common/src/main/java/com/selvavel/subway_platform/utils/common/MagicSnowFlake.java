/*
 * Returns a new snowflake id on each call by delegating to mybatis-plus IdWorker.
 */
package com.selvavel.subway_platform.utils.common;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

/**
 * 雪花算法id生成器，与实体的ID_WORKER使用同一生成器
 */
public class MagicSnowFlake {

    public long nextId() {
        return IdWorker.getId();
    }
}
