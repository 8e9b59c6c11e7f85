/*
 * Every minute, loads all line records and, for each one with both an ip and a port, queues a
 * SubscribeThread on a shared pool to send that line a subscription request.
 */
package com.selvavel.subway_alarm.task;

import com.selvavel.subway_alarm.manager.SysLineManager;
import com.selvavel.subway_manager.entity.sys.SysLine;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class SubscribeTask {

    @Resource
    private SysLineManager sysLineManager;
    /**
     * Five workers shared across ticks; jobs beyond five wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    @Scheduled(cron = "0 */1 * * * ?")
    public void cornJob() {
        List<SysLine> sysLines = sysLineManager.findAll();
        for (SysLine sysLine : sysLines) {
            if (StringUtils.isEmpty(sysLine.getIp()) || StringUtils.isEmpty(sysLine.getPort())) {
                continue;
            }
            // A non-numeric port makes parseInt throw out of cornJob, so the remaining lines wait
            // for the next tick.
            executor.execute(new SubscribeThread(sysLineManager, sysLine.getIp(), Integer.parseInt(sysLine.getPort())));
        }
    }
}
