/*
 * Wraps the shared SubscribeContext registry: subscribe() builds a Subscriber keyed by the tag and
 * registers it with a timeout, the read methods turn stored subscribers into SubscriberVo objects
 * with their expiry time, and del() removes one by key.
 */
package com.selvavel.subway_alarm.service;

import com.selvavel.subway_alarm.vo.SubscribeVo;
import com.selvavel.subway_alarm.vo.SubscriberVo;
import com.selvavel.subway_platform.utils.common.subscribe.SubscribeContext;
import com.selvavel.subway_platform.utils.common.subscribe.Subscriber;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SubscribeService {

    /**
     * 开启订阅
     *
     * @param tag
     * @param subscribes JSON消息数组
     */
    public void subscribe(String tag, List<SubscribeVo> subscribes, Integer timeOut) {
        // The tag serves as both the subscriber id and the registry key, so getSubscribe() and
        // del() must be called with that same tag.
        Subscriber<SubscribeVo> subscriber = new Subscriber();
        subscriber.setId(tag);
        subscriber.setSubscribes(subscribes);
        subscriber.setTimeOut(timeOut);
        SubscribeContext.subscribe(tag, subscriber, timeOut);
    }

    /**
     * 获取所有订阅方
     *
     * @return
     */
    public List<SubscriberVo> getSubscribers() {

        List<Subscriber> subscribers = SubscribeContext.allSubscriber();
        List<SubscriberVo> subscriberVos = new ArrayList<>();
        // An empty registry yields an empty list.
        subscribers.forEach(e -> {
            subscriberVos.add(convertToVo(e));
        });

        return subscriberVos;
    }

    /**
     * 获取订阅详情
     *
     * @param id
     * @return
     */
    public SubscriberVo getSubscribe(String id) {
        // An unknown id throws BusinessException instead of returning null.
        Subscriber subscriber = SubscribeContext.get(id).orElseThrow(() -> new BusinessException("该标识未有订阅"));
        return convertToVo(subscriber);
    }

    /**
     * 转换模型
     *
     * @param subscriber
     */
    private SubscriberVo convertToVo(Subscriber subscriber) {
        SubscriberVo subscriberVo = new SubscriberVo();
        // Spring's BeanUtils copies properties with matching names and compatible types;
        // expireTime is then set from the registry using the subscriber id.
        BeanUtils.copyProperties(subscriber, subscriberVo);
        Date expireTime = SubscribeContext.expireTime(subscriber.getId());
        subscriberVo.setExpireTime(expireTime);
        return subscriberVo;
    }


    /**
     * 删除订阅
     *
     * @param key
     */
    public void del(String key) {
        SubscribeContext.del(key);
    }
}
