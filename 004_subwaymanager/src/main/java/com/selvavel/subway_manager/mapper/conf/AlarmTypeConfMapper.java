/*
 * Reads alarm type configuration rows together with the id and name of their line, subsystem and
 * vendor. getAll and getOne share QUERY, and the caller's wrapper adds conditions and ordering
 * after the joins.
 */
package com.selvavel.subway_manager.mapper.conf;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AlarmTypeConfMapper extends BaseMapper<AlarmTypeConf> {
    /**
     * Rows are matched by code, not by id. The inner joins leave out any type whose line,
     * subsystem or vendor code has no row in its dictionary table.
     */
    String QUERY = "SELECT " +
            " alarm_type_conf.*, " +
            "line.id AS line_id, " +
            "line.NAME AS line_name, " +
            "subsystem.id AS subsystem_id, " +
            "subsystem.NAME AS subsystem_name, " +
            "vendor.NAME AS vendor_name, " +
            "vendor.id AS vendor_id " +
            "  FROM " +
            " alarm_type_conf AS alarm_type_conf " +
            " INNER JOIN sys_line AS line " +
            "  ON alarm_type_conf.line_code = line.code " +
            " INNER JOIN sys_subsystem AS subsystem " +
            "  ON alarm_type_conf.subsystem_code = subsystem.code " +
            " INNER JOIN sys_vendor_type_dict AS vendor " +
            "  ON alarm_type_conf.vendor_code = vendor.CODE " +
            " ${ew.customSqlSegment}";

    @Select(QUERY)
    IPage<AlarmTypeConf> getAll(IPage page, @Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * The wrapper must match at most one row, since the result maps to a single object.
     */
    @Select(QUERY)
    AlarmTypeConf getOne(@Param(Constants.WRAPPER) Wrapper wrapper);

}
