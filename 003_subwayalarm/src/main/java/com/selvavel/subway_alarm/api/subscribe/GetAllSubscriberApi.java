/*
 * Serves subscribe.get_all_subscriber by returning whatever SubscribeService.getSubscribers yields
 * under the data key subscribers. It takes no parameters and does not filter by caller.
 */
package com.selvavel.subway_alarm.api.subscribe;

import com.selvavel.subway_alarm.service.SubscribeService;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.ResponseBody;
import com.selvavel.subway_platform.web.common.componet.handler.ServiceHandler;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 获取所有订阅者
 *
 */
@Component
public class GetAllSubscriberApi extends ServiceHandler {
    @Resource
    private SubscribeService subscribeService;
    @Override
    public String supportServiceName() {
        return "subscribe.get_all_subscriber";
    }

    @Override
    public Response handle(Request request) {
        // putData runs before success on the same builder, so the subscriber data travels inside
        // the success response.
        return new ResponseBody().putData("subscribers",subscribeService.getSubscribers()).success();
    }
}
