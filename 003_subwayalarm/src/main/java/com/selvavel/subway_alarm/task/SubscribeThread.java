/*
 * Sends one subscription request to a single line host. It builds a one-element list holding a
 * SubscribeVo of type SUBSCRIBE_ALRM, puts it with a time_out of 60 into a parameter map, and
 * hands that map to SysLineManager.subscribe.
 */
package com.selvavel.subway_alarm.task;

import com.selvavel.subway_alarm.enums.SubscribeTypeEnum;
import com.selvavel.subway_alarm.manager.SysLineManager;
import com.selvavel.subway_alarm.vo.SubscribeVo;
import com.selvavel.subway_platform.utils.common.LoggerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeThread implements Runnable {

    private SysLineManager sysLineManager;
    private String ip;
    private Integer port;

    public SubscribeThread(SysLineManager sysLineManager, String ip, Integer port) {
        this.sysLineManager = sysLineManager;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            List<SubscribeVo> subscribeVos = new ArrayList<>();
            SubscribeVo subscribeVo = new SubscribeVo();
            subscribeVo.setType(SubscribeTypeEnum.SUBSCRIBE_ALRM.getCode());
            subscribeVo.setUrl(String.format("http://%s:%s/", this.ip, this.port));
            subscribeVos.add(subscribeVo);
            Map<String, Object> params = new HashMap<>();
            params.put("time_out", 60);
            params.put("subscribes", subscribeVos);
            this.sysLineManager.subscribe(ip, port.toString(), params);
        } catch (Exception e) {
            // Catching here stops a failing line from escaping run; the error is only logged.
            LoggerUtil.error(String.format("心跳订阅失败【%s】",LoggerUtil.getExceptionMessage(e)));
        }
    }

}
