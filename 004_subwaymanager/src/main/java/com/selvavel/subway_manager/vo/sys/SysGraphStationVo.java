/*
 * A station placed on a topology graph by x and y, which are named plainly here, not siteX and
 * siteY. It also carries the station code and its latitude and longitude as Strings.
 */
package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 拓扑图站点
 */
@Data
public class SysGraphStationVo {

    @ApiJsonData(desc = "x轴位置")
    private String x;

    @ApiJsonData(desc = "y轴位置")
    private String y;

    @ApiJsonData(desc = "车站code码")
    private Integer code;

    @ApiJsonData(desc = "纬度")
    private String latitude;

    @ApiJsonData(desc = "经度")
    private String longitude;
}
