/*
 * Configuration of one subsystem on one line: the line, subsystem and vendor codes, its IP and
 * port, and its position on the topology graph.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

/**
 * 线路子系统配置详情
 */
@Data
public class SubsystemConfDetailVo {

    /**
     * fastjson writes the Long id through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "线路code码")
    private Integer lineCode;

    @ApiJsonData(desc = "子系统code码")
    private Integer subsystemCode;

    @ApiJsonData(desc = "厂家code码")
    private Integer vendorCode;

    @ApiJsonData(desc = "子系统IP")
    private String ip;

    /**
     * The port is held as a String, not a number.
     */
    @ApiJsonData(desc = "子系统端口")
    private String port;

    /**
     * siteX and siteY are Strings that give the subsystem's place on the topology graph.
     */
    @ApiJsonData(desc = "拓扑图x轴位置")
    private String siteX;

    @ApiJsonData(desc = "拓扑图y轴位置")
    private String siteY;

    /**
     * Only query endpoints fill this field.
     */
    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;
}
