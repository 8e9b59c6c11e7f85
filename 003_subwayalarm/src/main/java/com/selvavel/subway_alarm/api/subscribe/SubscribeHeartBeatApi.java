/*
 * Registers or refreshes a subscriber's subscriptions under subscribe.heart_beat, passing the key,
 * the list and a timeout to SubscribeService.subscribe. Each of the three per-thread parameters
 * has a fallback: the caller's IP, an empty list, and 60.
 */
package com.selvavel.subway_alarm.api.subscribe;

import com.selvavel.subway_alarm.service.SubscribeService;
import com.selvavel.subway_alarm.vo.SubscribeVo;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.ResponseBody;
import com.selvavel.subway_platform.web.common.componet.handler.ServiceHandler;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * 订阅与心跳
 *
 */
@Component
public class SubscribeHeartBeatApi extends ServiceHandler {
    @Resource
    private SubscribeService subscribeService;

    @ParamField(desc = "超时时间",remark = "单位s,默认60秒超时")
    private ThreadLocal<Integer> timeOut = ThreadLocal.withInitial(()->60);

    @ParamField(desc = "订阅者唯一标识",remark = "默认以订阅者ip为标识,当一台主机有多个订阅者时会发生冲突,则需指定唯一标识")
    private ThreadLocal<String> subscriber = new ThreadLocal<>();

    @ParamField(desc = "订阅内容")
    private ThreadLocal<List<SubscribeVo>> subscribes = ThreadLocal.withInitial(Collections::emptyList);

    @Override
    public String supportServiceName() {
        return "subscribe.heart_beat";
    }

    @Override
    public Response handle(Request request) {
        // An explicit subscriber id wins; otherwise the request IP is the key, so the delete and
        // info handlers find the entry by the same rule.
        String id = subscriber.get()==null? request.getIp():subscriber.get();
        // ObjectUtils.isEmpty is true for both null and an empty list. A call with no
        // subscriptions therefore skips the service entirely but still answers success.
        if(!ObjectUtils.isEmpty(subscribes.get()))
            subscribeService.subscribe(id,subscribes.get(),timeOut.get());
        return new ResponseBody().success();
    }
}
