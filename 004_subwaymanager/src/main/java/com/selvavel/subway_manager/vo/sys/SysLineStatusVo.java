/*
 * Reports one server's state for a single line or for the whole network: its address, port, online
 * flag, memory and CPU figures and per-disk usage.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.LineAndNetTypeEnum;
import com.selvavel.subway_manager.enums.LineTypeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * <p>业务名称: 管理后台-线状态相关Vo
 */
@Data
public class SysLineStatusVo {

    /**
     * fastjson serialises the id as a string through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "服务器ip地址")
    private String ip;

    @ApiJsonData(desc = "端口")
    private String port;

    @ApiJsonData(desc = "线路/线网类型", enumType = LineAndNetTypeEnum.class)
    private Integer lineType;

    /**
     * When lineType marks the network rather than a line, this is left empty, so readers must
     * allow null.
     */
    @ApiJsonData(desc = "线路code码,如果为线网,则该字段为空", enumType = LineTypeEnum.class)
    private Integer lineCode;

    @ApiJsonData(desc = "线路/线网名称")
    private String lineName;

    @ApiJsonData(desc = "状态 >>> 设备状态 0在线 1离线")
    private Integer status;

    /**
     * Memory and CPU totals and usage are held as strings, so any usage ratio needs parsing first.
     */
    @ApiJsonData(desc = "全部内存")
    private String totalMemory;

    @ApiJsonData(desc = "已经使用内存")
    private String usedMemory;

    @ApiJsonData(desc = "全部CPU")
    private String totalCpu;

    @ApiJsonData(desc = "已经使用CPU")
    private String usedCpu;

    @ApiJsonData(desc = "磁盘使用情况")
    private List<OSDiskInfo> disks;

    /**
     * This is filled only by query endpoints; other endpoints ignore it.
     */
    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;
}
