/*
 * Assembles subsystem views from the line-subsystem relation table, the subsystem table, the line
 * table and the vendor type dictionary. listSubsystem first narrows by relation rows and then
 * loads the matching non-deleted subsystems. listSubsystemStatus loads a line's subsystems, then
 * their relation rows for that line, and resolves line and vendor names through code-to-name maps
 * built from batched queries, so each lookup table is queried at most once per call.
 */
package com.selvavel.subway_manager.manager.sys.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.dto.sys.SubsystemDto;
import com.selvavel.subway_manager.dto.sys.SubsystemStatusDto;
import com.selvavel.subway_manager.entity.rel.SysLineSubsystemRel;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.entity.sys.SysVendorTypeDict;
import com.selvavel.subway_manager.manager.sys.SubsystemManager;
import com.selvavel.subway_manager.mapper.rel.SysLineSystemRelMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;
import com.selvavel.subway_manager.mapper.sys.SysVendorTypeDictMapper;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class SubsystemManagerImpl implements SubsystemManager {

    private final SysLineSystemRelMapper lineSystemRelMapper;
    private final SysSubsystemMapper sysSubsystemMapper;
    private final SysLineMapper sysLineMapper;
    private final SysVendorTypeDictMapper sysVendorTypeDictMapper;

    @Autowired(required = false)
    public SubsystemManagerImpl(SysLineSystemRelMapper lineSystemRelMapper, SysSubsystemMapper sysSubsystemMapper, SysLineMapper sysLineMapper, SysVendorTypeDictMapper sysVendorTypeDictMapper) {
        this.lineSystemRelMapper = lineSystemRelMapper;
        this.sysSubsystemMapper = sysSubsystemMapper;
        this.sysLineMapper = sysLineMapper;
        this.sysVendorTypeDictMapper = sysVendorTypeDictMapper;
    }


    @Override
    public List<SubsystemDto> listSubsystem(List<Integer> lineCodes, List<Integer> subsystemCodes) {


        // Each IN condition is applied only when its list is non-empty; with both lists empty or
        // null, every relation row is read.
        QueryWrapper<SysLineSubsystemRel> relQueryWrapper = new QueryWrapper<>();
        relQueryWrapper.lambda()
                .in(!CollectionUtils.isEmpty(lineCodes), SysLineSubsystemRel::getLineCode, lineCodes)
                .in(!CollectionUtils.isEmpty(subsystemCodes), SysLineSubsystemRel::getSubsystemCode, subsystemCodes);
        List<SysLineSubsystemRel> relList = lineSystemRelMapper.selectList(relQueryWrapper);
        // Stops before the subsystem query when no relation matches, so an empty code list never
        // reaches the IN filter below.
        if (CollectionUtils.isEmpty(relList)) {
            return Collections.emptyList();
        }
        List<Integer> selectCodes = relList.stream().map(SysLineSubsystemRel::getSubsystemCode).distinct().collect(Collectors.toList());

        QueryWrapper<SysSubsystem> wrapper = new QueryWrapper<>();
        // Only rows with isDelete 0 are kept, so a linked but deleted subsystem is dropped and the
        // result can be shorter than selectCodes.
        wrapper.lambda().in(SysSubsystem::getCode, selectCodes)
                .eq(SysSubsystem::getIsDelete, 0);
        List<SysSubsystem> subsystemList = sysSubsystemMapper.selectList(wrapper);
        return subsystemList.stream()
                .map(sysSubsystem -> {
                    SubsystemDto dto = new SubsystemDto();
                    // Copies same-named properties from the entity into the DTO.
                    BeanUtils.copyProperties(sysSubsystem, dto);
                    return dto;
                })
                .collect(Collectors.toList());
    }


    @Override
    public List<SubsystemStatusDto> listSubsystemStatus(Integer lineCode) {

        QueryWrapper<SysSubsystem> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().select(SysSubsystem::getCode, SysSubsystem::getName);
        // The wrapper limits the selected columns to code and name; the line filtering itself is
        // done by the mapper's listByLineCode query.
        List<SysSubsystem> subsystemList = sysSubsystemMapper.listByLineCode(lineCode, queryWrapper);

        if (CollectionUtils.isEmpty(subsystemList)) {
            return Collections.emptyList();
        }
        QueryWrapper<SysLineSubsystemRel> relWrapper = new QueryWrapper<>();
        // Codes of the subsystems just found restrict the relation query, so relation rows for
        // subsystems that query did not return are never loaded.
        List<Integer> subsystemCodes = subsystemList.stream().map(SysSubsystem::getCode).collect(Collectors.toList());
        // Only the columns used when filling the DTOs are selected, and rows are restricted to
        // this one line.
        relWrapper.lambda()
                .select(SysLineSubsystemRel::getLineCode, SysLineSubsystemRel::getSubsystemCode, SysLineSubsystemRel::getVendorCode,
                        SysLineSubsystemRel::getIp, SysLineSubsystemRel::getPort)
                .eq(SysLineSubsystemRel::getLineCode, lineCode)
                .in(SysLineSubsystemRel::getSubsystemCode, subsystemCodes);
        List<SysLineSubsystemRel> relList = lineSystemRelMapper.selectList(relWrapper);
        //过滤无效关联信息
        relList = MyCollectionUtil.filterNull(relList);
        // Grouped by subsystem code so each subsystem's relation rows can be looked up in the
        // mapping step below.
        Map<Integer, List<SysLineSubsystemRel>> relMap = MyCollectionUtil.groupingBy(relList, SysLineSubsystemRel::getSubsystemCode);
        // Line and vendor codes are collected distinctly so each name table is queried once with
        // an IN list.
        List<Integer> lineCodes = relList.stream().map(SysLineSubsystemRel::getLineCode).distinct().collect(Collectors.toList());
        List<Integer> vendorCodes = relList.stream().map(SysLineSubsystemRel::getVendorCode).distinct().collect(Collectors.toList());
        
        
        List<SysLine> lineList = null;
        // The query is skipped when there are no line codes, which leaves lineList null when it is
        // passed to toMap.
        if (!CollectionUtils.isEmpty(lineCodes)) {
            QueryWrapper<SysLine> lineWrapper = new QueryWrapper<>();
            lineWrapper.lambda().select(SysLine::getCode, SysLine::getName).in(SysLine::getCode, lineCodes);
            lineList = sysLineMapper.selectList(lineWrapper);
        }
        Map<Integer, String> lineNameMap = MyCollectionUtil.toMap(lineList, SysLine::getCode, SysLine::getName);


        List<SysVendorTypeDict> vendorTypeDictList = null;
        // Same guard as for lines: with no vendor codes the dictionary is not queried and the list
        // stays null.
        if (!CollectionUtils.isEmpty(vendorCodes)) {
            QueryWrapper<SysVendorTypeDict> vendorWrapper = new QueryWrapper<>();
            vendorWrapper.lambda().select(SysVendorTypeDict::getCode, SysVendorTypeDict::getName)
                    .in(SysVendorTypeDict::getCode, vendorCodes);
            vendorTypeDictList = sysVendorTypeDictMapper.selectList(vendorWrapper);
        }
        Map<Integer, String> vendorNameMap = MyCollectionUtil.toMap(vendorTypeDictList, SysVendorTypeDict::getCode, SysVendorTypeDict::getName);
        List<SubsystemStatusDto> dtoList = subsystemList.stream().map(sysSubsystem -> {
            SubsystemStatusDto dto = new SubsystemStatusDto();
            dto.setSubsystemCode(sysSubsystem.getCode());
            dto.setSubsystemName(sysSubsystem.getName());
            //默认在线
            dto.setOnlineStatus(1);

            dto.setUpdateTime(sysSubsystem.getUpdateTime());

            // When a subsystem has several relation rows, only the first is used; without any row
            // the line, vendor, IP and port fields stay unset.
            List<SysLineSubsystemRel> rels = relMap.get(sysSubsystem.getCode());
            if (!CollectionUtils.isEmpty(rels)) {
                SysLineSubsystemRel rel = rels.get(0);
                dto.setLineCode(rel.getLineCode());
                // Name lookups yield null when a code has no matching row in the line table or the
                // dictionary.
                dto.setLineName(lineNameMap.get(rel.getLineCode()));
                dto.setVendorCode(rel.getVendorCode());
                dto.setVendorName(vendorNameMap.get(rel.getVendorCode()));
                dto.setIp(rel.getIp());
                dto.setPort(rel.getPort());
            }
            return dto;
        }).collect(Collectors.toList());
        //TODO 将调用服务接口设置为不可用状态
        if (dtoList.size() > 0) {
            SubsystemStatusDto dto = dtoList.get(0);
            dto.setOnlineStatus(0);
        }

        return dtoList;
    }
}
