/*
 * Attention strategy detail: CommomStraregyVo with the alarm level's display name added, and
 * equals and hashCode include the parent's fields.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AttentionStrategyVo extends CommomStraregyVo {

    @ApiJsonData(desc = "告警级别名称")
    private String alarmLevelName;
}
