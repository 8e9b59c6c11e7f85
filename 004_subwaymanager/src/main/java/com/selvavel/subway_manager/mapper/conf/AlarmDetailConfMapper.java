/*
 * Reads alarm detail configuration rows together with the names of their line, subsystem, vendor
 * and alarm type, and sets the alarm level of many rows in one statement. Both read methods run
 * the same joined QUERY, and the caller's wrapper supplies the WHERE and ORDER BY text appended at
 * its end. getAll returns one page of rows, while getOne returns a single row.
 */
package com.selvavel.subway_manager.mapper.conf;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface AlarmDetailConfMapper extends BaseMapper<AlarmDetailConf> {
    /**
     * The inner joins drop any detail row whose line, subsystem or vendor code has no match. They
     * also drop any row whose alarm type is not configured for that same line, subsystem and
     * vendor combination. The wrapper text is pasted in as is, so a condition on a bare column
     * such as id is ambiguous across the joined tables and needs an alias prefix.
     */
    String QUERY = "SELECT " +
            " alarm_detail_conf.*, " +
            "alarm_type_conf.type_name AS alarm_type_name, " +
            "line.id AS line_id, " +
            "line.NAME AS line_name, " +
            "subsystem.id AS subsystem_id, " +
            "subsystem.NAME AS subsystem_name, " +
            "vendor.NAME AS vendor_name, " +
            "vendor.id AS vendor_id " +
            "  FROM " +
            " alarm_detail_conf AS alarm_detail_conf " +
            " INNER JOIN sys_line AS line " +
            "  ON alarm_detail_conf.line_code = line.code " +
            " INNER JOIN sys_subsystem AS subsystem " +
            "  ON alarm_detail_conf.subsystem_code = subsystem.code " +
            " INNER JOIN sys_vendor_type_dict AS vendor " +
            "  ON alarm_detail_conf.vendor_code = vendor.CODE " +
            "INNER JOIN alarm_type_conf ON alarm_detail_conf.alarm_type_code = alarm_type_conf.type_code AND line.code = alarm_type_conf.line_code AND " +
            "subsystem.code = alarm_type_conf.subsystem_code AND vendor.code = alarm_type_conf.vendor_code " +
            " ${ew.customSqlSegment}";

    @Select(QUERY)
    IPage<AlarmDetailConf> getAll(IPage page, @Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * Maps to one object, so the wrapper must narrow the result to at most one row; MyBatis throws
     * when more than one row comes back.
     */
    @Select(QUERY)
    AlarmDetailConf getOne(@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * ids is a comma-separated string that OGNL splits, and each piece is bound as its own
     * parameter. For example level 2 with ids "3,7" runs update alarm_detail_conf set
     * alarm_level=2 where id in (3,7).
     */
    @Update({"<script>",
            "update alarm_detail_conf set alarm_level=#{level} where id in ",
            "<foreach collection='ids.split(\",\")' item='id' open='(' separator=',' close=')'>",
            "#{id}",
            "</foreach>",
            "</script>"})
    void  batchUpdateLevel(@Param("level") Integer level, @Param("ids") String ids);
}
