/*
 * Flattens a station's fields, with site coordinates and longitude/latitude all as strings,
 * alongside its line's code and name.
 */
package com.selvavel.subway_manager.dto.sys;

import lombok.Data;

import java.util.Date;

/**
 * 车站及其所属线路
 */
@Data
public class SysStationLineDto {
    private Long id;
    private Integer code;
    private String name;
    private String siteX;
    private String siteY;
    private String longitude;
    private String latitude;
    private Integer isDelete;
    private Date updateTime;
    private Integer lineCode;
    private String lineName;
}
