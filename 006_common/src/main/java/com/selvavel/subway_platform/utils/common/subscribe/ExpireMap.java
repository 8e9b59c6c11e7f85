/*
 * Keeps values with per-key deadlines in two concurrent maps: expireMap holds the values, and
 * delayMap holds each key's deadline in epoch milliseconds. Each constructor starts a background
 * thread that, every checkTime milliseconds, removes keys whose deadline has passed from both maps
 * and logs each one. Until that sweep runs, get and list still return a value past its deadline,
 * while expire checks the deadline directly.
 */
package com.selvavel.subway_platform.utils.common.subscribe;

import com.selvavel.subway_platform.utils.common.LoggerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 过期缓存，相当于Redis的一个简单实现。
 * @param <K>
 * @param <V>
 */
public class ExpireMap<K,V> implements ExpireCache<K,V> {
    /**
     * Sweep interval in milliseconds when the no-argument constructor is used.
     */
    private static final int DEFAULT_CHECK_TIME=500;
    private int checkTime;
    private ConcurrentHashMap<K, V> expireMap;
    private ConcurrentHashMap<K,Long> delayMap;

    public ExpireMap(){
        checkTime=DEFAULT_CHECK_TIME;
        init();
    }

    public ExpireMap(int checkTime) {
        this.checkTime=checkTime;
        init();
    }

    /**
     * Runs from every constructor, so each ExpireMap owns its own sweep thread, which loops
     * forever over these two maps.
     */
    private void init( ){
        expireMap=new ConcurrentHashMap<>();
        delayMap= new ConcurrentHashMap<>();
        //创建过期检查线程
        ExpireCheckTask expireCheckTask=new ExpireCheckTask(expireMap,delayMap);
        //运行过期线程
        expireCheckTask.start();
    }

    /**
     * 增加
     *
     * @param key
     * @param value
     * @param timeOut 延时时间
     */
    @Override
    public void set(K key, V value, int timeOut) {
        // Setting an existing key replaces both its value and its deadline, which restarts the
        // timeout.
        delayMap.put(key, getExpireTime(timeOut));
        expireMap.put(key,value);
    }

    /**
     * 列表
     *
     * @return
     */
    @Override
    public List<V> list() {
        List<V>  list=new ArrayList<>();

        expireMap.forEach((key,value)->{
            list.add(value);
        });
        return list;
    }

    private Long getExpireTime(int timeOut){
        // Example: timeOut 30 gives a deadline 30000 ms after now, while timeOut 0 or a negative
        // value gives a deadline the next sweep removes.
        return TimeUnit.SECONDS.toMillis(timeOut)+ System.currentTimeMillis();
    }
    /**
     * 获取
     *
     * @param key
     * @return
     */
    @Override
    public Optional<V> get(K key) {
        V value=expireMap.get(key);
        return value==null?Optional.empty():Optional.of(value);
    }

    /**
     * 获取缓存过期的时间，如果无缓存返回空
     *
     * @param key
     * @return
     */
    @Override
    public Date  expireTime(K key) {
        Long expireTime = delayMap.get(key);
        return expireTime == null ? null : new Date(expireTime);
    }

    /**
     * 判断某个key是否仍在有效期内
     * @param key
     * @return true 未过期，false 已过期
     */
    @Override
    public boolean expire(K key) {
        Long expireTime= delayMap.get(key);
        //如果没有存入的key也认为过期
        return expireTime!=null&&expireTime.compareTo(System.currentTimeMillis())>0;
    }

    /**
     * 删除
     *
     * @param key
     */
    @Override
    public void del(K key) {
        expireMap.remove(key);
        delayMap.remove(key);
    }

    /**
     * 清空
     */
    @Override
    public void clear() {
        expireMap.clear();
        delayMap.clear();
    }

    /**
     * 过期检查任务
     */
    private class ExpireCheckTask extends Thread{
        ConcurrentHashMap<K,Long>delayMap;
        ConcurrentHashMap<K, V> expireMap;
        ExpireCheckTask(ConcurrentHashMap<K, V> expireMap,ConcurrentHashMap<K,Long> delayMap){
            super("expire-check-task");
            this.delayMap=delayMap;
            this.expireMap=expireMap;

        }
        @Override
        public void run() {
            do{
                try {
                    if(delayMap!=null&&!delayMap.isEmpty()) {
                        Iterator<K> it = delayMap.keySet().iterator();
                        while (it.hasNext()) {
                            K key=it.next();
                            boolean[] expired={false};
                            // Returning null from computeIfPresent removes the delayMap entry, so
                            // for that key the deadline check and the removal happen as one atomic
                            // step. The one-element array carries the result out of the lambda,
                            // which cannot assign a local variable.
                            delayMap.computeIfPresent(key,(k,deadline)->{
                                if(deadline<=System.currentTimeMillis()){
                                    expireMap.remove(k);
                                    expired[0]=true;
                                    return null;
                                }
                                return deadline;
                            });
                            if(expired[0]){
                                LoggerUtil.info(String.format("【%s】订阅心跳超时",key));
                            }
                        }
                    }
                    // Any exception, including an interrupt during the sleep, is logged and the
                    // loop carries on, so the thread never exits.
                    TimeUnit.MILLISECONDS.sleep(checkTime);
                } catch (Exception e) {
                    LoggerUtil.error(e);
                }
            }while(true);
        }
    }

}
