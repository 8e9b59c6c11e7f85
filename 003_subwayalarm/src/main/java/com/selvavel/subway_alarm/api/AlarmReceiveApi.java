package com.selvavel.subway_alarm.api;

import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.handler.ServiceHandler;

import org.springframework.stereotype.Component;

/**
 * 告警接收接口
 */
@Component
public class AlarmReceiveApi extends ServiceHandler {
    @Override
    public String supportServiceName() {
        return "alarm.receive";
    }

    @Override
    public Response handle(Request request) {
        return null;
    }
}
