/*
 * The cron method fires each minute at second zero, and its body is empty.
 */
package com.selvavel.subway_alarm.task;

import org.springframework.scheduling.annotation.Scheduled;

/**
 * @Desc 同步线路状态
 */
public class SynSysLineStatusTask {

    @Scheduled(cron = "0 */1 * * * ?")
    public void cornJob() {
    }
}
