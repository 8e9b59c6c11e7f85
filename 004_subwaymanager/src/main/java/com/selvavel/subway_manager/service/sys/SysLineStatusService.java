/*
 * Builds the runtime status view of every subway line plus one extra entry for the network-wide
 * server, and stores status reports sent in for a line. listLineStatus joins the line table with
 * the status table by line code, copying memory, CPU and disk figures, and appends the network
 * entry last. addLineStatus updates the row already stored for a line code instead of inserting a
 * second one.
 */
package com.selvavel.subway_manager.service.sys;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysLineStatus;
import com.selvavel.subway_manager.entity.sys.SysNetServer;
import com.selvavel.subway_manager.enums.LineAndNetTypeEnum;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineStatusMapper;
import com.selvavel.subway_manager.mapper.sys.SysNetServerMapper;
import com.selvavel.subway_manager.vo.sys.OSDiskInfo;
import com.selvavel.subway_manager.vo.sys.SysLineStatusVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 运行状态聚合服务
 *
 */
@Service
public class SysLineStatusService {
    private final SysLineStatusMapper sysLineStatusMapper;
    private final SysLineMapper sysLineMapper;
    private final SysNetServerMapper sysNetServerMapper;


    @Autowired(required = false)
    public SysLineStatusService(SysLineStatusMapper sysLineStatusMapper, SysLineMapper sysLineMapper, SysNetServerMapper sysNetServerMapper) {
        this.sysLineStatusMapper = sysLineStatusMapper;
        this.sysLineMapper = sysLineMapper;
        this.sysNetServerMapper = sysNetServerMapper;
    }

    public List<SysLineStatusVo> listLineStatus() {
        // 获取所有线路
        QueryWrapper<SysLine> wrapper = new QueryWrapper<>();
        // Only id, code, name, ip and port are loaded, sorted by code, which fixes the order of
        // the line entries in the result.
        wrapper.lambda()
                .select(SysLine::getId,
                        SysLine::getCode,
                        SysLine::getName,
                        SysLine::getIp,
                        SysLine::getPort)
                .orderByAsc(SysLine::getCode);
        List<SysLine> lineList = sysLineMapper.selectList(wrapper);
        // With no lines the method returns at once, so the network entry is not added either.
        if (CollectionUtils.isEmpty(lineList)) {
            return Collections.emptyList();
        }

        // 获取所有运行状态
        QueryWrapper<SysLineStatus> statusWrapper = new QueryWrapper<SysLineStatus>();
        List<SysLineStatus> statusList = sysLineStatusMapper.selectList(statusWrapper);

        Map<Integer, SysLineStatus> statusMap = MyCollectionUtil.toMap(statusList, SysLineStatus::getLineCode);
        // 遍历每个线路，查找对应的运行状态
        List<SysLineStatusVo> collect = lineList.stream().map(line -> {
            SysLineStatusVo lineVo = new SysLineStatusVo();
            lineVo.setLineCode(line.getCode());
            lineVo.setLineName(line.getName());
            lineVo.setIp(line.getIp());
            lineVo.setPort(line.getPort());
            // 从map中获取该线路的运行状态
            SysLineStatus lineStatus = statusMap.get(line.getCode());
            // A line with no status row keeps only its code, name, ip and port; its line type,
            // figures and status stay unset.
            if (lineStatus != null) {
                lineVo.setTotalMemory(lineStatus.getTotalMemory());
                lineVo.setUsedMemory(lineStatus.getUsedMemory());
                lineVo.setTotalCpu(lineStatus.getTotalCpu());
                // The disk detail column holds a JSON array that is parsed into OSDiskInfo
                // objects; a null or empty value leaves disks unset.
                if(!MyStringUtils.isNullAndEmpty(lineStatus.getDiskStorageDetail())){
                    lineVo.setDisks(JSON.parseArray(lineStatus.getDiskStorageDetail(), OSDiskInfo.class));
                }
                lineVo.setUsedCpu(lineStatus.getUsedCpu());
                lineVo.setLineType(LineAndNetTypeEnum.LINE.getCode());
                lineVo.setStatus(lineStatus.getStatus());
                lineVo.setUpdateTime(lineStatus.getUpdateTime());
            }
            return lineVo;
        }).collect(Collectors.toList());

        //查询线网服务数据
        Optional<SysLineStatus> first = statusList.stream().filter(p -> p.getLineType().equals(LineAndNetTypeEnum.NET.getCode())).findFirst();

        SysLineStatusVo vo = new SysLineStatusVo();
        //线网服务默认线路编号为-1
        vo.setLineCode(-1);
        vo.setLineName("线网服务");
        // A null wrapper selects with no condition, so the network server's ip and port come from
        // the table's single row; with no row they stay unset.
        SysNetServer sysNetServer = sysNetServerMapper.selectOne(null);
        if (sysNetServer != null) {
            vo.setIp(sysNetServer.getIp());
            vo.setPort(sysNetServer.getPort());
        }
        if (first.isPresent()) {
            SysLineStatus status = first.get();
            vo.setTotalMemory(status.getTotalMemory());
            vo.setUsedMemory(status.getUsedMemory());
            // When a network status row exists, its own line code replaces the default -1.
            vo.setLineCode(status.getLineCode());
            vo.setTotalCpu(status.getTotalCpu());
            if(!MyStringUtils.isNullAndEmpty(status.getDiskStorageDetail())){
                vo.setDisks(JSON.parseArray(status.getDiskStorageDetail(), OSDiskInfo.class));
            }
            vo.setUsedCpu(status.getUsedCpu());
            vo.setStatus(status.getStatus());
            vo.setUpdateTime(status.getUpdateTime());
        }
        // The NET type is set whether or not a status row was found, unlike the line entries.
        vo.setLineType(LineAndNetTypeEnum.NET.getCode());

        collect.add(vo);
        return collect;
    }

    /**
     * Saves a status report for a line: the row with the same line code is updated, otherwise a
     * new row is inserted.
     */
    public void addLineStatus(SysLineStatus sysLineStatus) {
        QueryWrapper<SysLineStatus> wrapper = new QueryWrapper<>();
        wrapper.eq("line_code", sysLineStatus.getLineCode());
        SysLineStatus lineStatus = sysLineStatusMapper.selectOne(wrapper);
        if(lineStatus == null || lineStatus.getId() == null){
            sysLineStatusMapper.insert(sysLineStatus);
        } else {
            // Copying the stored id onto the incoming object makes updateById overwrite that row;
            // any id the caller set is replaced.
            sysLineStatus.setId(lineStatus.getId());
            sysLineStatusMapper.updateById(sysLineStatus);
        }
    }

}
