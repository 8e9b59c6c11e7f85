/*
 * Adds to the inherited CRUD methods a direct update of the x and y position held on a
 * line–subsystem relation row.
 */
package com.selvavel.subway_manager.mapper.rel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.rel.SysLineSubsystemRel;

import org.apache.ibatis.annotations.Update;
import org.springframework.data.repository.query.Param;

public interface SysLineSystemRelMapper extends BaseMapper<SysLineSubsystemRel> {
    /**
     * Updates every row with the given line code and subsystem code. When no row matches, nothing
     * changes and no error is raised.
     */
    @Update("update sys_line_subsystem_rel rel set rel.site_x= #{siteX},rel.site_y= #{siteY} " +
            "where rel.line_code = #{lineCode} and rel.subsystem_code= #{subsystemCode} ")
    void updateXAndY(@Param("lineCode") Integer lineCode,@Param("subsystemCode")Integer subsystemCode
            ,@Param("siteX")String siteX,@Param("siteY")String siteY);
}
