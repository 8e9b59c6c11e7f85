/*
 * Alarm type configuration as returned to clients: the type's code and name, the line, subsystem
 * and vendor codes it belongs to, and its last change time. equals and hashCode also cover the
 * inherited AlarmRelSimpleInfoVo fields.
 */
package com.selvavel.subway_manager.vo.conf;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 告警类型配置vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AlarmTypeConfVo extends AlarmRelSimpleInfoVo {

    /**
     * fastjson writes this Long id through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "信息主键")
    private Long id;

    @ApiJsonData(desc = "告警类型code码")
    private String typeCode;

    @ApiJsonData(desc = "告警类型名称")
    private String typeName;

    @ApiJsonData(desc = "所属线路code码")
    private Integer lineCode;

    @ApiJsonData(desc = "所属子系统code码")
    private Integer subsystemCode;

    @ApiJsonData(desc = "所属厂家code码")
    private Integer vendorCode;

    /**
     * Only query endpoints fill this field; in other responses its value carries no meaning.
     */
    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;
}
