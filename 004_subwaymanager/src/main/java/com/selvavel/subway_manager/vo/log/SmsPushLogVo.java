/*
 * One SMS push log entry: the alarm it belongs to, the title and content, the push time, type,
 * rule and status, who triggered it or whether the system did, and who received it. The receiver
 * also appears resolved as a UserVo.
 */
package com.selvavel.subway_manager.vo.log;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.vo.sys.UserVo;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

/**
 * 短信推送日志Vo
 */
@Data
public class SmsPushLogVo {

    /**
     * id, alarmId, pusherId and accepterId each go through LongToStringSerializer when fastjson
     * writes them.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "短信ID")
    private Long id;

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "告警ID")
    private Long alarmId;

    @ApiJsonData(desc = "短信标题")
    private String title;

    @ApiJsonData(desc = "短信内容")
    private String content;

    @ApiJsonData(desc = "推送时间")
    private Date pushTime;

    @ApiJsonData(desc = "推送类型")
    private Integer pushType;

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "触发推送人的ID")
    private Long pusherId;

    @ApiJsonData(desc = "是否系统推送")
    private Integer isBySys;

    @ApiJsonData(desc = "推送状态")
    private Integer status;

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "接收人ID")
    private Long accepterId;

    /**
     * Unlike the four id fields, this Long has no JSONField serializer, so fastjson writes it with
     * its default Long handling.
     */
    @ApiJsonData(desc = "推送规则")
    private Long pushRule;

    @ApiJsonData(desc = "修改时间")
    private Date updateTime;

    @ApiJsonData(desc = "创建时间")
    private Date createTime;

    /**
     * The receiver's user record, set apart from accepterId; nothing in this class ties the two
     * fields together.
     */
    @ApiJsonData(desc = "接收人")
    private UserVo accepterUser;

    @ApiJsonData(desc = "推送名称")
    private String pushName;
}
