/*
 * Device type entry: the line, subsystem and vendor codes it belongs to, the type's code, name and
 * description, and its last change time. equals and hashCode include the inherited
 * AlarmRelSimpleInfoVo fields.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.vo.conf.AlarmRelSimpleInfoVo;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 设备类型Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysDeviceTypeDictVo extends AlarmRelSimpleInfoVo {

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
    private String name;

    @ApiJsonData(desc = "设备类型描述")
    private String describe;

    /**
     * Only query endpoints fill this field.
     */
    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;
}
