/*
 * Pages user login log rows, each with the account and department name of its user, filtered and
 * ordered by the caller's wrapper.
 */
package com.selvavel.subway_manager.mapper.log;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.log.UserLoginLog;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface UserLoginLogMapper extends BaseMapper<UserLoginLog> {
    /**
     * The left joins keep log rows whose user or department has no match, with null names.
     * user.name is selected without an alias, so it maps by its bare column name.
     */
    @Select("select log.*,user.account as user_name,department.name as department_name,user.name " +
            "from user_login_log log " +
            "left join sys_user user on log.user_id = user.id " +
            "left join sys_department department on user.department_id = department.id " +
            "${ew.customSqlSegment}")
    IPage<UserLoginLog> findList(IPage page,@Param(Constants.WRAPPER) Wrapper wrapper);
}
