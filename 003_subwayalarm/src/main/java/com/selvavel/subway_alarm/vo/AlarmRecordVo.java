/*
 * Alarm record value holding a line code, with Lombok-generated accessors.
 */
package com.selvavel.subway_alarm.vo;

import lombok.Data;

/**
 * @Desc 报警记录
 */
@Data
public class AlarmRecordVo {
    private Integer lineCode;
}
