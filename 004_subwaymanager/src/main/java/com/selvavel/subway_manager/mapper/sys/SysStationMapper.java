/*
 * Looks up stations whose is_delete flag is 1, sets that flag by code, lists a line's stations and
 * stores a station's canvas position. listByLineCode takes its column list from the wrapper's
 * select part rather than from customSqlSegment. It joins the line-station relation for the given
 * line code and keeps only stations with is_delete 0, ordered by code.
 */
package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.sys.SysStation;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 系统车站记录表 Mapper 接口
 * </p>
 */
public interface SysStationMapper extends BaseMapper<SysStation> {
    /**
     * 查询被逻辑删除的车站
     * @param code
     * @return
     */
    @Select("select sysStation.* from sys_station sysStation     where sysStation.is_delete=1 and  sysStation.code = #{code}")
    SysStation findLogicDelLineByCode(@Param("code") Integer code);

    /**
     * 更新逻辑删除状态
     * @param status
     * @param code
     */
    @Update("update sys_station set is_delete= #{status} where code= #{code}")
    void updateLogicDelStatus(@Param("status") Integer status,@Param("code") Integer code);

    /**
     * 联表查询线路的车站列表
     * @param lineCode
     * @param ew
     * @return
     */
    @Select({
            "select\n",
            "${ew.getSqlSelect}\n",
            "from sys_station\n",
            "inner join sys_line_station_rel as rel\n",
            "on (rel.line_code = #{line_code} and rel.station_code = sys_station.code)\n",
            "where sys_station.is_delete=0\n",
            "order by sys_station.code "
    })
    public List<SysStation> listByLineCode(
            @Param("line_code") Integer lineCode,
            @Param(Constants.WRAPPER) Wrapper ew
    );

    /**
     * Writes both coordinates as strings in one statement keyed by station code. An unknown code
     * updates no row, and nothing reports it.
     */
    @Update("update sys_station set site_x = #{x},site_y = #{y} where code = #{code}")
    void updatePositionByCode(@Param("code") Integer code, @Param("x") String x,@Param("y") String y);


}
