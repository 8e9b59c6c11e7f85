package com.selvavel.subway_manager.service.alarm;

import java.util.Date;

/**
 * @description 小时数据总量统计业务表
 */
public interface AlarmRecordHourlyCountService {

    /**
     * 统计每小时数据总量的方法
     */
    void stat(Date hourTime);
}
