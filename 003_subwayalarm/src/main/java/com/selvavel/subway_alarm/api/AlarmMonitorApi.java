/*
 * Serves the service name alarm.monitor by passing the request's alarm-simulation conditions to
 * AlarmMonitorManager. It returns the batch id that the manager produces. The request body arrives
 * through a per-thread field, so handle sees only the value set for the current thread.
 */
package com.selvavel.subway_alarm.api;

import com.selvavel.subway_alarm.manager.AlarmMonitorManager;
import com.selvavel.subway_alarm.request_vo.AlarmMonitorRequestVo;
import com.selvavel.subway_platform.web.common.componet.annotation.RequestBody;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.ResponseBody;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.componet.handler.ServiceHandler;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiDataItem;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiOperation;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 告警api类
 */
@Component
@ApiOperation(classify = "模拟-告警模拟",value = "告警模拟",author = "dev_user",finish = true)
public class AlarmMonitorApi extends ServiceHandler {

    @Autowired
    private AlarmMonitorManager alarmMonitorManager;

    /**
     * Because the body lives in a ThreadLocal, it must be set on the same thread that later runs
     * handle; a value set on another thread stays invisible here.
     */
    @RequestBody
    private ThreadLocal<AlarmMonitorRequestVo> info = new ThreadLocal<>();

    @Override
    public String supportServiceName(){
        return "alarm.monitor";
    }

    @ApiResponse(items = @ApiDataItem(value = "info",desc = "告警记录批次id",type = String.class))
    @Override
    public Response handle(Request request) {
        // This is null if nothing set the body on this thread, and it is passed to the manager
        // unchecked.
        AlarmMonitorRequestVo alarmMonitorRequestVo = info.get();
        // The returned id names the batch of generated alarm records and goes back to the caller
        // under the data key info.
        String flagId = alarmMonitorManager.generatorByCondition(alarmMonitorRequestVo);
        return new ResponseBody()
                .setStatus(ResponseStatus.STATUS_SUCCESS)
                .putData("info",flagId)
                .build();
    }
}
