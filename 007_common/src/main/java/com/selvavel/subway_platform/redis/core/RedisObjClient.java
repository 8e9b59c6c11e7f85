/*
 * Wraps a RedisTemplate that it builds itself, with string keys and fastjson values, and offers
 * save with a timeout, lookups by key pattern, delete and expire. All state sits in that one
 * template, set up once in the constructor; every method then goes straight to it.
 */
package com.selvavel.subway_platform.redis.core;

import com.alibaba.fastjson.support.spring.GenericFastJsonRedisSerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * redis对象存取；值以带类名的fastjson保存，读回时保持对象自身类型
 */
public class RedisObjClient {

    private final RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

    public RedisObjClient(RedisConnectionFactory connectionFactory) {
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        redisTemplate.setValueSerializer(new GenericFastJsonRedisSerializer());
        // Spring would call this on a template bean, but this template is created with new;
        // without the call the template is not initialised and its operations fail.
        redisTemplate.afterPropertiesSet();
    }

    public void save(String key, Object value, long timeout, TimeUnit unit) {
        redisTemplate.opsForValue().set(key, value, timeout, unit);
    }

    /**
     * 匹配pattern的所有键的值
     */
    public <T> List<T> keysGet(String pattern, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        // Uses Redis KEYS; when it gives null or nothing, an empty list comes back, never null.
        Set<String> keys = redisTemplate.keys(pattern);
        if (keys == null || keys.isEmpty()) {
            return result;
        }
        // multiGet gives one value per key, null where a key vanished between KEYS and the read;
        // those are skipped. A stored value of another type makes clazz.cast throw
        // ClassCastException.
        for (Object value : redisTemplate.opsForValue().multiGet(keys)) {
            if (value != null) {
                result.add(clazz.cast(value));
            }
        }
        return result;
    }

    /**
     * 匹配pattern的一个键，无匹配返回null
     */
    public String keysGet(String pattern) {
        Set<String> keys = redisTemplate.keys(pattern);
        // Returns a key, not its value; Redis gives matching keys in no fixed order, so with
        // several matches which one comes back is not defined.
        return keys == null || keys.isEmpty() ? null : keys.iterator().next();
    }

    public void delete(String key) {
        // A null key is ignored rather than sent to Redis.
        if (key != null) {
            redisTemplate.delete(key);
        }
    }

    public void expire(String key, long timeout, TimeUnit unit) {
        redisTemplate.expire(key, timeout, unit);
    }
}
