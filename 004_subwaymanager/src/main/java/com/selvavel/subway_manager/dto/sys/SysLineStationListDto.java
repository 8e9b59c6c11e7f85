/*
 * Combines a line's own fields, including colour, ip and port as strings, with the list of
 * SysStation entities on it.
 */
package com.selvavel.subway_manager.dto.sys;

import com.selvavel.subway_manager.entity.sys.SysStation;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 线路及其车站
 */
@Data
public class SysLineStationListDto {
    private Long id;
    private Integer code;
    private String name;
    private String lineColor;
    private String ip;
    private String port;
    private Integer isDelete;
    private Date updateTime;
    private List<SysStation> sysStations;
}
