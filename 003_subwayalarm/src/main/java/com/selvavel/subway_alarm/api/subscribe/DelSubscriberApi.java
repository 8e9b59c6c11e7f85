/*
 * Removes a subscriber under the service name subscribe.del and answers success with no data.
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
 * 删除订阅者
 *
 */
@Component
public class DelSubscriberApi extends ServiceHandler {
    @Resource
    private SubscribeService subscribeService;
    @ParamField(desc = "订阅者唯一标识")
    private ThreadLocal<String> id = new ThreadLocal<>();

    @Override
    public String supportServiceName() {
        return "subscribe.del";
    }

    @Override
    public Response handle(Request request) {
        // The id parameter is optional. When it is absent, the caller's IP is the key, which
        // matches the default the heartbeat handler uses on registration. A client that never set
        // an id can therefore delete itself by calling from the same address.
        subscribeService.del(id.get()==null? request.getIp():id.get());
        return new ResponseBody().success();
    }
}
