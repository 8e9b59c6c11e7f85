package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.sys.SysDevice;
import com.selvavel.subway_manager.entity.sys.SysDeviceCountByTypeStatusResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 设备进度表 Mapper 接口
 * </p>
 */
public interface SysDeviceStatMapper extends BaseMapper<SysDevice> {
    //查询按照设备分类
    @Select({"select count(id) as count,line_code,subsystem_code,vendor_code,type_code,status\n",
            "from sys_device\n",
            "${ew.customSqlSegment}\n",
            "group by line_code,subsystem_code,vendor_code,type_code,status\n"
    })
    List<SysDeviceCountByTypeStatusResult> listCountByDeviceTypeAndStatus(@Param(Constants.WRAPPER) Wrapper wrapper);
}
