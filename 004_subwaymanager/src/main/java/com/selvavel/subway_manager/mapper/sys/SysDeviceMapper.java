/*
 * Reads devices along with their type name and the id and name of their line, subsystem and
 * vendor, and leaves filtering to a MyBatis-Plus wrapper. The three select methods share one SQL
 * text and differ only in how rows come back: a page filled through the IPage argument, one
 * object, or a list. Because getOne maps to a single object, a wrapper that matches several rows
 * makes MyBatis raise an error.
 */
package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.sys.SysDevice;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 设备进度表 Mapper 接口
 * </p>
 */
public interface SysDeviceMapper extends BaseMapper<SysDevice> {

    /**
     * The LEFT JOINs keep a device even when no dictionary, line, subsystem or vendor row matches,
     * and those aliased columns are then null. The type name appears only when all four codes
     * match a dictionary row. The wrapper's condition text is pasted in right after the joins, so
     * a column found in several tables, such as id, needs a table prefix.
     */
    String QUERY = "SELECT " +
            " sys_device.*, sys_device_type_dict.name AS type_name, " +
            "line.id AS line_id, " +
            "line.NAME AS line_name, " +
            "subsystem.id AS subsystem_id, " +
            "subsystem.NAME AS subsystem_name, " +
            "vendor.NAME AS vendor_name, " +
            "vendor.id AS vendor_id " +
            "  FROM " +
            " sys_device AS sys_device " +
            " LEFT JOIN sys_device_type_dict AS sys_device_type_dict " +
            "  ON sys_device.type_code = sys_device_type_dict.type_code " +
            " AND sys_device.line_code = sys_device_type_dict.line_code " +
            " AND sys_device.subsystem_code = sys_device_type_dict.subsystem_code " +
            "   AND sys_device.vendor_code = sys_device_type_dict.vendor_code " +
            " LEFT JOIN sys_line AS line " +
            "  ON sys_device.line_code = line.code " +
            " LEFT JOIN sys_subsystem AS subsystem " +
            "  ON sys_device.subsystem_code = subsystem.code " +
            " LEFT JOIN sys_vendor_type_dict AS vendor " +
            "  ON sys_device.vendor_code = vendor.CODE " +
            " ${ew.customSqlSegment}";

    /**
     * 查询分页数据
     * @param page
     * @param wrapper
     * @return
     */
    @Select(QUERY)
    IPage<SysDevice> getAll(IPage page, @Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * 查询单条数据
     * @param wrapper
     * @return
     */
    @Select(QUERY)
    SysDevice getOne(@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * 查询所有数据
     * @param wrapper
     * @return
     */
    @Select(QUERY)
    List<SysDevice> getList(@Param(Constants.WRAPPER) Wrapper wrapper);
}
