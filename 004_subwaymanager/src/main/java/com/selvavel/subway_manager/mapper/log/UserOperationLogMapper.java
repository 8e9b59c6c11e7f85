/*
 * Pages user operation log rows, each with the acting user's account and department name, with
 * filters and ordering from the caller's wrapper.
 */
package com.selvavel.subway_manager.mapper.log;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.log.UserOperationLog;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface UserOperationLogMapper extends BaseMapper<UserOperationLog> {
    /**
     * The left joins keep a log row with null user_name and department_name when no user or
     * department matches. Wrapper conditions on a shared column such as id need the log prefix.
     */
    @Select("select log.*,user.account as user_name,department.name as department_name from user_operation_log log " +
            "left join sys_user user on log.user_id = user.id " +
            "left join sys_department department on user.department_id = department.id " +
            "${ew.customSqlSegment}")
    IPage<UserOperationLog> getAll(Page page,@Param(Constants.WRAPPER) Wrapper wrapper);
}
