package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.sys.SysDepartment;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 部门表 Mapper 接口
 * </p>
 */
public interface SysDepartmentMapper extends BaseMapper<SysDepartment> {

    /**
     * 通过父级ID查子节点编码
     * @param parentId
     * @return
     */
    @Select("select case when max(department.node_flag) is null then '00' else max(department.node_flag) end from sys_department department where department.parent_id = #{parentId}")
    String findNodeFlagByParentId(@Param("parentId")Long parentId);


    /**
     * 通过节点id查询子节点id
     * @param nodeFlag
     * @return
     */
    @Select("select department.id from sys_department department where department.node_flag like CONCAT(#{nodeFlag},'%')")
    List<Long> findChildrenIdByParentId(@Param("nodeFlag") String nodeFlag);

}
