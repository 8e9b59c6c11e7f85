/*
 * Describes one subsystem's status for JSON responses: its code, name and online flag, its line,
 * IP and port, and its vendor. Fields from lineCode on take snake_case JSON names through
 * @JSONField, while the first three keep their Java names.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

@Data
public class SubsystemStatusVo {

    @ApiJsonData(desc = "子系统编码")
    private Integer subsystemCode;
    @ApiJsonData(desc = "子系统名称")
    private String subsystemName;
    /**
     * Being an Integer, the flag can also be null when it is unset, besides the documented 0 and
     * 1.
     */
    @ApiJsonData(desc = "子系统在线状态，0：不在线，1：在线")
    private Integer onlineStatus;
    @JSONField(name = "line_code")
    @ApiJsonData(desc = "线路码")
    private Integer lineCode;
    @JSONField(name = "line_name")
    @ApiJsonData(desc = "线路名称")
    private String lineName;
    @JSONField(name = "ip")
    @ApiJsonData(desc = "子系统IP")
    private String ip;
    /**
     * The port is held as a String, so it is written as JSON text rather than a number.
     */
    @JSONField(name = "port")
    @ApiJsonData(desc = "子系统端口")
    private String port;
    @JSONField(name = "vendor_code")
    @ApiJsonData(desc = "厂家编码")
    private Integer vendorCode;
    @JSONField(name = "vendor_name")
    @ApiJsonData(desc = "厂家名称")
    private String vendorName;
}
