/*
 * Alarm record response that adds the device's basic information to the shared fields, with
 * inherited fields left out of equals and hashCode.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_manager.vo.sys.DeviceSimpleInfoVo;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 告警记录表 告警记录表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AlarmRecordVo extends AlarmRecordBaseVo{

    @ApiJsonData(desc = "设备基本信息")
    private DeviceSimpleInfoVo device;

}
