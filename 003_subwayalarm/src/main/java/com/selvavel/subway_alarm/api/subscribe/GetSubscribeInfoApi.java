/*
 * Serves subscribe.info by looking up one subscriber's subscriptions and returning them under the
 * data key subscriber.
 */
package com.selvavel.subway_alarm.api.subscribe;

import com.selvavel.subway_alarm.service.SubscribeService;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.ResponseBody;
import com.selvavel.subway_platform.web.common.componet.handler.ServiceHandler;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 获取订阅者订阅内容
 *
 */
@Component
public class GetSubscribeInfoApi extends ServiceHandler {
    @Resource
    private SubscribeService subscribeService;
    @ParamField(desc = "订阅者唯一标识")
    private ThreadLocal<String> id = new ThreadLocal<>();

    @Override
    public String supportServiceName() {
        return "subscribe.info";
    }

    @Override
    public Response handle(Request request) {
        // Without an id parameter, the caller's IP is the lookup key, the same fallback the
        // heartbeat and delete handlers use. A client that registered without an id must call from
        // that same address to find its entry; otherwise the lookup uses a different key.
        return new ResponseBody().putData("subscriber",subscribeService.getSubscribe(id.get()==null? request.getIp():id.get())).success();
    }
}
