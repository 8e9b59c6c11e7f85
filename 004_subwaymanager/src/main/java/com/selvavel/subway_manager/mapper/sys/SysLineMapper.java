package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.sys.SysLine;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 系统线路记录表 Mapper 接口
 * </p>
 */
public interface SysLineMapper extends BaseMapper<SysLine> {

    /**
     * 查询当前用户的线路
     */
    @Select("select sysLine.* from sys_line sysLine left join sys_user_line_rel user_line " +
            "  on sysLine.code=user_line.line_code where  user_line.user_id = #{userId}")
    List<SysLine> findByUserId(@Param("userId") Long userId);


    /**
     * 查询被逻辑删除的线路
     */
    @Select("select sysLine.* from sys_line sysLine     where sysLine.is_delete=1 and  sysLine.code = #{code}")
    SysLine findLogicDelLineByCode(@Param("code") Integer code);


    /**
     * 更新逻辑删除状态
     * @param status
     * @param code
     */
    @Update("update sys_line set is_delete= #{status} where code= #{code}")
    void updateLogicDelStatus(@Param("status") Integer status,@Param("code") Integer code);

}
