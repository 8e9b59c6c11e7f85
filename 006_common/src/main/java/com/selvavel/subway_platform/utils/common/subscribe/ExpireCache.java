package com.selvavel.subway_platform.utils.common.subscribe;

import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * 过期缓存相当于Redis的一个简单实现
 * @param <K>
 * @param <V>
 */
public interface  ExpireCache<K,V>  {

    /**
     * 增加
     * @param key
     * @param value
     * @param timeOut 延时时间
     */
    void set(K key, V value, int timeOut);

    /**
     * 列表
     * @return
     */
    List<V> list();

    /**
     * 获取
     * @param key
     * @return
     */
    Optional<V> get(K key);

    /**
     * 获取缓存过期的时间，如果无缓存返回空
     * @param key
     * @return
     */
    Date expireTime(K key);

    /**
     * 是否仍在有效期内
     * @param key
     * @return
     */
    boolean expire(K key);

    /**
     * 删除
     * @param key
     */
    void del(K key);

    /**
     * 清空
     */
    void clear();
}
