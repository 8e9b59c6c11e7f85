/*
 * Carries the total, normal and abnormal device counts for one device type, tagged with line,
 * subsystem and vendor codes and the type's code and name; every field is boxed, so any may be
 * null when unset.
 */
package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

@Data
public class DeviceStatByDeviceTypeVo {

    @ApiJsonData(desc = "全部数量")
    private Long count;
    @ApiJsonData(desc = "正常数量")
    private Long normalCount;
    @ApiJsonData(desc = "异常数量")
    private Long unNormalCount;
    @ApiJsonData(desc = "线路编码")
    private Integer lineCode;
    @ApiJsonData(desc = "子系统编码")
    private Integer subsystemCode;
    @ApiJsonData(desc = "设备厂商code")
    private Integer vendorCode;
    /**
     * Unlike the other codes here, the device type code is a String, not an Integer.
     */
    @ApiJsonData(desc = "设备类型编码")
    private String deviceTypeCode;
    @ApiJsonData(desc = "设备类型名称")
    private String deviceTypeName;

}
