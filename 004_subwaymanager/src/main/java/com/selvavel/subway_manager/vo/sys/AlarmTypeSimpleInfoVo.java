/*
 * Short form of an alarm type: its code and name.
 */
package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 告警类型简要信息
 */
@Data
public class AlarmTypeSimpleInfoVo {

    @ApiJsonData(desc = "告警类型编码")
    private String code;

    @ApiJsonData(desc = "告警类型名称")
    private String name;
}
