package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 子系统表 Mapper 接口
 * </p>
 */
public interface SysSubsystemMapper extends BaseMapper<SysSubsystem> {

    /**
     * 查询被逻辑删除的子系统
     */
    @Select("select subsystem.* from sys_subsystem subsystem     where subsystem.is_delete=1 and  subsystem.code = #{code}")
    SysSubsystem findLogicDelLineByCode(@Param("code") Integer code);

    /**
     * 更新逻辑删除状态
     * @param status
     * @param code
     */
    @Update("update sys_subsystem set is_delete= #{status} where code= #{code}")
    void updateLogicDelStatus(@Param("status") Integer status,@Param("code") Integer code);

    /**
     * 联表查询线路的子系统列表
     * @param lineCode
     * @param ew
     * @return
     */
    @Select({
            "select\n",
            "sys_subsystem.update_time as update_time,",
            "${ew.getSqlSelect}\n",
            "from sys_subsystem\n",
            "inner join sys_line_subsystem_rel as rel\n",
            "on (rel.line_code = #{line_code} and rel.subsystem_code = sys_subsystem.code)\n",
            "where sys_subsystem.is_delete=0\n",
            "order by sys_subsystem.code "
    })
    public List<SysSubsystem> listByLineCode(
            @Param("line_code") Integer lineCode,
            @Param(Constants.WRAPPER) Wrapper ew
    );

    /**
     * 查询子系统表的子系统IP列表
     * @param page
     * @param wrapper
     * @return
     */
    @Select("select rel.id,sub.name,sub.code,line.name as line_name,rel.ip,rel.port from sys_line_subsystem_rel rel left join sys_subsystem sub on rel.subsystem_code = sub.code left join sys_line line on rel.line_code = line.code ${ew.customSqlSegment}")
    IPage<SysSubsystem> findByPage(IPage page, @Param(Constants.WRAPPER) Wrapper wrapper);

}
