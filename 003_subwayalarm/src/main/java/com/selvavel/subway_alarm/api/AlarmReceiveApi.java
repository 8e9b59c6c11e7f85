/*
 * Accepts an incoming alarm record under the service name alarm.receive and hands it to
 * AlarmService.receiveAlarm, answering with a plain success response and no data.
 */
package com.selvavel.subway_alarm.api;

import com.selvavel.subway_alarm.request_vo.AlarmRecordRequestVo;
import com.selvavel.subway_alarm.service.AlarmService;
import com.selvavel.subway_platform.web.common.componet.annotation.RequestBody;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.ResponseBody;
import com.selvavel.subway_platform.web.common.componet.handler.ServiceHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 告警接收接口
 */
@Component
public class AlarmReceiveApi extends ServiceHandler {

    @Autowired
    private AlarmService alarmService;

    @RequestBody
    private ThreadLocal<AlarmRecordRequestVo> info = new ThreadLocal<>();

    @Override
    public String supportServiceName() {
        return "alarm.receive";
    }

    @Override
    public Response handle(Request request) {
        // The record is this thread's value of info, and nothing here guards against null, so any
        // validation rests with the service. Success is returned only when receiveAlarm returns
        // without throwing.
        alarmService.receiveAlarm(info.get());
        return new ResponseBody().success();
    }
}
