/*
 * Short form of an alarm detail: its code, its text and its handling suggestion.
 */
package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 告警明细简要信息
 */
@Data
public class AlarmDetailSimpleInfoVo {

    @ApiJsonData(desc = "告警明细编码")
    private String code;

    @ApiJsonData(desc = "告警明细内容")
    private String name;

    @ApiJsonData(desc = "处置建议")
    private String handleSuggestion;
}
