package com.selvavel.subway_manager.manager.sys;

import com.selvavel.subway_manager.dto.sys.health.AlarmHealthStatDto;
import com.selvavel.subway_manager.dto.sys.health.ServiceHeathDto;
import com.selvavel.subway_manager.dto.sys.health.SubsystemHealthDto;
import com.selvavel.subway_manager.dto.sys.health.SummaryHealthDto;

/**
 * 健康监测
 */
public interface HealthMonitor {


    /**
     * 检测告警健康
     *
     * @param lineCode 线路代码
     * @return 告警健康信息
     */
    AlarmHealthStatDto checkAlarmHealth(Integer lineCode);


    /**
     * 检测服务健康
     *
     * @param lineCode 线路代码
     * @return 服务健康信息
     */
    ServiceHeathDto checkServiceHealth(Integer lineCode);


    /**
     * 检测子系统健康
     *
     * @param lineCode 线路代码
     * @return 子系统健康信息
     */
    SubsystemHealthDto checkSubsystemHealth(Integer lineCode);

    /**
     * 汇总各项信息，得出健康状态
     *
     * @param lineCode 线路代码
     * @return 健康汇总信息
     */
    SummaryHealthDto checkHealth(Integer lineCode);

}
