/*
 * Alarm record response carrying the full SysDeviceVo for the device rather than a summary, with
 * inherited fields left out of equals and hashCode.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_manager.vo.sys.SysDeviceVo;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 说明：告警信息封装类
 * </p >
 *
 * @description: 说明：告警信息封装类
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AlarmRecordWithDeviceInfoVo extends AlarmRecordBaseVo {

    @ApiJsonData(desc = "设备信息")
    private SysDeviceVo device;
}
