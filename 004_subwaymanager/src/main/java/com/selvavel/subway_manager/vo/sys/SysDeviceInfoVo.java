/*
 * Device details: the line, subsystem and vendor codes it belongs to, its type's code and name,
 * its own name, and a status.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 设备信息
 */
@Data
public class SysDeviceInfoVo {

    /**
     * fastjson writes the Long id through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "所属线路code码")
    private Integer lineCode;

    @ApiJsonData(desc = "所属子系统code码")
    private Integer subsystemCode;

    @ApiJsonData(desc = "所属厂家code码")
    private Integer vendorCode;

    @ApiJsonData(desc = "设备类型code码")
    private String typeCode;

    @ApiJsonData(desc = "设备类型名称")
    private String typeName;

    @ApiJsonData(desc = "设备名称")
    private String name;

    /**
     * Per the desc, 0 means normal.
     */
    @ApiJsonData(desc = "设备状态 >>> 0正常")
    private Integer status;
}
