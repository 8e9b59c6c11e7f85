package com.selvavel.subway_manager.service.sys;

import com.selvavel.subway_manager.query.device.DeviceStatQuery;
import com.selvavel.subway_manager.vo.sys.DeviceStatByDeviceTypeVo;

import java.util.List;

/**
 * 设备统计接口
 */
public interface DeviceStatService {


    /**
     * 列出设备统计数据列表
     *
     * @param query 查询
     */
    List<DeviceStatByDeviceTypeVo> listDeviceStatByDeviceType(DeviceStatQuery query);


}
