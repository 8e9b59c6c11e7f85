/*
 * Static facade over one ExpireMap shared by all callers; it stores subscribers by key with a
 * timeout in seconds. Subscribers that are not renewed are dropped by the map's sweep thread,
 * which starts when this class is initialised.
 */
package com.selvavel.subway_platform.utils.common.subscribe;

import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * 订阅上下文，存储订阅的消息
 */
public class SubscribeContext {
    /**
     * 订阅缓存，防止客户端没有正常断开连接导致订阅消息不能删除,用过期的方式设计
     */
    private static ExpireCache<String,Subscriber> expireCache =new ExpireMap<>();

    /**
     *  缓存订阅者
     * @param  key
     * @param subscriber
     * @param timeOut 有效时间（秒）
     */
    public static void subscribe(String key, Subscriber subscriber,int timeOut){
        // Subscribing again with the same key refreshes that key's deadline.
        expireCache.set(key,subscriber,timeOut);
    }

    /**
     * 获取所有订阅者
     * @return
     */
    public static List<Subscriber> allSubscriber() {
        return expireCache.list();
    }

    public static  Optional<Subscriber> get(String key) {
       return expireCache.get(key);
    }

    public static  Date  expireTime(String kye) {
        return expireCache.expireTime(kye);
    }

    /**
     * 删除订阅
     * @param key
     */
    public static void del(String key) {
        expireCache.del(key);
    }

}
