/*
 * Manages line topology segments. Each segment is one row with a line code, start and end station
 * positions and coordinates, and transition nodes held as JSON text. Reads go through
 * getSysGraphLineVo, which splits the flat station columns into start and end station objects and
 * parses the JSON into points. verifyDataExist is a separate check that rejects a segment already
 * stored in either direction, and updateColor sets a color per line code.
 */
package com.selvavel.subway_manager.service.sys;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.sys.SysGraphLine;
import com.selvavel.subway_manager.exception.sys.LineGraphException;
import com.selvavel.subway_manager.mapper.sys.SysGraphLineMapper;
import com.selvavel.subway_manager.status.sys.LineGraphStatus;
import com.selvavel.subway_manager.vo.sys.SysGraphLineVo;
import com.selvavel.subway_manager.vo.sys.SysGraphPointVo;
import com.selvavel.subway_manager.vo.sys.SysGraphStationVo;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 线路拓扑图管理服务
 */
@Service
public class SysGraphLineService {

    @Resource
    private SysGraphLineMapper sysGraphLineMapper;

    /**
     * 添加
     *
     * @param sysGraphLine 新增的sysGraphLine
     */
    public Long add(SysGraphLine sysGraphLine) {
        // Returns the id that the insert writes back onto the entity; no duplicate check happens
        // here, since verifyDataExist is a separate call.
        sysGraphLineMapper.insert(sysGraphLine);
        return sysGraphLine.getId();
    }

    /**
     * 批量删除线路拓扑图
     *
     * @param idStr 删除的ids
     */
    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysGraphLineMapper.deleteBatchIds(ids);
    }

    /**
     * 根据id获取对应线路拓扑图
     *
     * @param id 线路拓扑图id
     */
    public SysGraphLineVo get(Long id) {
        // Qualifies id with the table name for the mapper's query and throws LINE_GRAPH_NOT_EXIST
        // when no row matches.
        QueryWrapper<SysGraphLine> queryWrapper = new QueryWrapper<SysGraphLine>().
                eq("sys_graph_line.id", id);
        SysGraphLine sysGraphLine = sysGraphLineMapper.getOne(queryWrapper);
        if (sysGraphLine == null) {
            throw new LineGraphException(LineGraphStatus.LINE_GRAPH_NOT_EXIST);
        }
        return getSysGraphLineVo(sysGraphLine);
    }

    /**
     * 线路拓扑图转换为VO
     *
     * @param sysGraphLine 要转换的线路拓扑图
     */
    private SysGraphLineVo getSysGraphLineVo(SysGraphLine sysGraphLine) {
        SysGraphLineVo sysGraphLineVo = new SysGraphLineVo();
        BeanUtils.copyProperties(sysGraphLine, sysGraphLineVo);
        // The start and end stations each get x, y, code, latitude and longitude from their own
        // flat columns, e.g. startStationX becomes startStation.x.
        SysGraphStationVo startStationGraph = new SysGraphStationVo();
        startStationGraph.setX(sysGraphLine.getStartStationX());
        startStationGraph.setY(sysGraphLine.getStartStationY());
        startStationGraph.setCode(sysGraphLine.getStartStationCode());
        startStationGraph.setLatitude(sysGraphLine.getStartStationLatitude());
        startStationGraph.setLongitude(sysGraphLine.getStartStationLongitude());
        sysGraphLineVo.setStartStation(startStationGraph);

        SysGraphStationVo endStationGraph = new SysGraphStationVo();
        endStationGraph.setX(sysGraphLine.getEndStationX());
        endStationGraph.setY(sysGraphLine.getEndStationY());
        endStationGraph.setCode(sysGraphLine.getEndStationCode());
        endStationGraph.setLatitude(sysGraphLine.getEndStationLatitude());
        endStationGraph.setLongitude(sysGraphLine.getEndStationLongitude());
        sysGraphLineVo.setEndStation(endStationGraph);

        List<SysGraphPointVo> transitionPoint = new ArrayList<>();
        String transitionNodes = sysGraphLine.getTransitionNodes();
        // The transitionNodes text is parsed with fastjson as a JSON array of SysGraphPointVo
        // elements, and the parsed list replaces the empty one created above.
        transitionPoint = JSON.parseArray(transitionNodes, SysGraphPointVo.class);
        sysGraphLineVo.setTransitionPoint(transitionPoint);
        return sysGraphLineVo;
    }

    /**
     * 线路拓扑图列表
     *
     * @param queryWrapper 查询条件
     */
    public List<SysGraphLineVo> getList(Wrapper queryWrapper) {
        // Each row from the mapper's getAll is converted the same way as in get.
        List<SysGraphLine> lists = sysGraphLineMapper.getAll(queryWrapper);
        List<SysGraphLineVo> vos = new ArrayList<>();
        lists.forEach(item -> vos.add(getSysGraphLineVo(item)));
        return vos;
    }

    /**
     * 修改线路拓扑图
     *
     * @param sysGraphLine 要修改的线路拓扑图
     */
    public void update(SysGraphLine sysGraphLine) {
        sysGraphLineMapper.updateById(sysGraphLine);
    }

    /**
     * 判断对应的路线数据是否已存在，可左可右，来回都判断
     *
     * @param lineCode         线路代码 必填
     * @param startStationCode 起始站点代码 必填
     * @param endStationCode   终点站点代码 必填
     */
    public void verifyDataExist(Integer lineCode, Integer startStationCode, Integer endStationCode) {
        QueryWrapper<SysGraphLine> queryWrapper = new QueryWrapper<SysGraphLine>()
                .eq("line_code", lineCode)
                .eq("start_station_code", startStationCode)
                .eq("end_station_code", endStationCode)
                .or(wrapper -> {
                    QueryWrapper wrapper1 = wrapper.eq("line_code", lineCode)
                            .eq("start_station_code", endStationCode)
                            .eq("end_station_code", startStationCode);
                });
        if (sysGraphLineMapper.selectCount(queryWrapper) > 0) {
            throw new LineGraphException(LineGraphStatus.LINE_GRAPH_REL_EXIST);
        }
    }

    /**
     * 修改线路颜色
     *
     * @param lineCode  线路代码
     * @param lineColor 线路颜色
     */
    public void updateColor(Integer lineCode, String lineColor) {
        // Takes no segment id; the line code and color are passed straight to the mapper's
        // updateColor.
        sysGraphLineMapper.updateColor(lineCode, lineColor);
    }
}
