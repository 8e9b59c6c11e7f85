/*
 * Short form of a device: its id, its name, and its device type's code and name.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 设备简要信息
 */
@Data
public class DeviceSimpleInfoVo {

    /**
     * fastjson writes the Long id through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "设备名称")
    private String name;

    @ApiJsonData(desc = "设备类型code码")
    private String typeCode;

    @ApiJsonData(desc = "设备类型名称")
    private String typeName;
}
