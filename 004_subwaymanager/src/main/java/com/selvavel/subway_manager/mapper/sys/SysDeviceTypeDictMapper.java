/*
 * Reads device-type dictionary rows joined with the id and name of their line, subsystem and
 * vendor, filtered by a MyBatis-Plus wrapper. getOne, getAllByPage and getAll run the same SQL and
 * return one row, a page or a full list. getOne fails in MyBatis if the wrapper matches more than
 * one row.
 */
package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.sys.SysDeviceTypeDict;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 线路-供应商-子系统-设备类型字典 Mapper 接口
 * </p>
 */
public interface SysDeviceTypeDictMapper extends BaseMapper<SysDeviceTypeDict> {

    /**
     * Each LEFT JOIN matches on its own code alone, so a dictionary row with an unknown line,
     * subsystem or vendor code still appears, with that side's id and name null. The wrapper text
     * follows the joins directly, so shared names such as id or code need a table prefix in
     * conditions.
     */
    String QUERY = "SELECT " +
            " sys_device_type_dict.*, " +
            "line.id AS line_id, " +
            "line.NAME AS line_name, " +
            "subsystem.id AS subsystem_id, " +
            "subsystem.NAME AS subsystem_name, " +
            "vendor.NAME AS vendor_name, " +
            "vendor.id AS vendor_id " +
            "  FROM " +
            " sys_device_type_dict AS sys_device_type_dict " +
            " LEFT JOIN sys_line AS line " +
            "  ON sys_device_type_dict.line_code = line.code " +
            " LEFT JOIN sys_subsystem AS subsystem " +
            "  ON sys_device_type_dict.subsystem_code = subsystem.code " +
            " LEFT JOIN sys_vendor_type_dict AS vendor " +
            "  ON sys_device_type_dict.vendor_code = vendor.CODE " +
            " ${ew.customSqlSegment}";

    /**
     * 查询单条数据
     * @param wrapper
     * @return
     */
    @Select(QUERY)
    SysDeviceTypeDict getOne(@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * 查询分页数据
     * @param page
     * @param wrapper
     * @return
     */
    @Select(QUERY)
    IPage<SysDeviceTypeDict> getAllByPage(Page page, @Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * 查询所有数据
     * @param wrapper
     * @return
     */
    @Select(QUERY)
    List<SysDeviceTypeDict> getAll(@Param(Constants.WRAPPER) Wrapper wrapper);

}
