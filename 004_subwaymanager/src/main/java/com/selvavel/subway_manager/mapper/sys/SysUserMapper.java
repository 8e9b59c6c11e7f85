package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.sys.SysUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 系统用户表 Mapper 接口
 * </p>
 */
public interface SysUserMapper extends BaseMapper<SysUser> {

    /**
     * 分页查询
     * @param page
     * @param queryWrapper
     * @return
     */
    @Select("select sys_user.*,department.name as department_name ,role.name as role_name" +
            " from sys_user sys_user left join sys_department department on sys_user.department_id = department.id " +
            " left join sys_role role on sys_user.role_id=role.id ${ew.customSqlSegment}")
    IPage<SysUser> getPage(IPage page, @Param(Constants.WRAPPER) Wrapper queryWrapper);

    /**
     * 查询所有数据
     * @return
     * @param queryWrapper
     */
    @Select("select sys_user.name,sys_user.id,department.name as department_name " +
            "from sys_user sys_user left join sys_department department on sys_user.department_id = department.id  " +
            "left join sys_role role on sys_user.role_id=role.id ${ew.customSqlSegment}")
    List<SysUser> getAllList(@Param(Constants.WRAPPER) Wrapper queryWrapper);
}
