/*
 * Carries a subsystem's online flag together with its line and vendor codes and names, plus an ip
 * and port both held as strings.
 */
package com.selvavel.subway_manager.dto.sys;

import lombok.Data;

import java.util.Date;

/**
 * 子系统状态，属性名与SubsystemStatusVo一致
 */
@Data
public class SubsystemStatusDto {
    private Integer subsystemCode;
    private String subsystemName;
    /**
     * 在线状态，0：不在线，1：在线
     */
    private Integer onlineStatus;
    private Date updateTime;
    private Integer lineCode;
    private String lineName;
    private Integer vendorCode;
    private String vendorName;
    private String ip;
    private String port;
}
