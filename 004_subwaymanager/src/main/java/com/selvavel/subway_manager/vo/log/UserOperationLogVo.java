/*
 * One operation log entry for display, with the log id, the user id, and the user's account and
 * department name.
 */
package com.selvavel.subway_manager.vo.log;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 用户操作日志Vo
 */
@Data
public class UserOperationLogVo {

    /**
     * id and userId are both written by fastjson through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "用户ID")
    private Long userId;

    @ApiJsonData(desc = "用户账号")
    private String userName;

    @ApiJsonData(desc = "部门名称")
    private String departmentName;
}
