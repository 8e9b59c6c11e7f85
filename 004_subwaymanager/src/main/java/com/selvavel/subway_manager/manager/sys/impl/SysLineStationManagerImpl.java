/*
 * Builds two views of the line-station relation: lines that each carry their stations, and a
 * flattened list of stations that each carry their line. The unpaged listSysLineStationList does
 * the core work with three queries (lines, relation rows, stations) joined in memory through maps.
 * The paged variant pages over lines and delegates with that page's codes. The station views
 * flatten the core result, and the two-argument overload then filters it by station codes.
 */
package com.selvavel.subway_manager.manager.sys.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.selvavel.subway_manager.dto.sys.SysLineStationListDto;
import com.selvavel.subway_manager.dto.sys.SysStationLineDto;
import com.selvavel.subway_manager.entity.rel.SysLineStationRel;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.manager.sys.SysLineStationManager;
import com.selvavel.subway_manager.mapper.rel.SysLineStationRelMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class SysLineStationManagerImpl implements SysLineStationManager {

    private final SysLineMapper sysLineMapper;
    private final SysLineStationRelMapper relMapper;
    private final SysStationMapper sysStationMapper;

    @Autowired(required = false)
    public SysLineStationManagerImpl(SysLineMapper sysLineMapper, SysLineStationRelMapper relMapper, SysStationMapper sysStationMapper) {
        this.sysLineMapper = sysLineMapper;
        this.relMapper = relMapper;
        this.sysStationMapper = sysStationMapper;
    }


    @Override
    public List<SysLineStationListDto> listSysLineStationList(List<Integer> lineCodes) {

        QueryWrapper<SysLine> lineQueryWrapper = new QueryWrapper<>();
        // A null or empty lineCodes list adds no filter, so every line is read.
        lineQueryWrapper.lambda().in(!CollectionUtils.isEmpty(lineCodes), SysLine::getCode, lineCodes);
        List<SysLine> sysLines = sysLineMapper.selectList(lineQueryWrapper);
        if (CollectionUtils.isEmpty(sysLines)) {
            return Collections.emptyList();
        }

        // DTOs are built before the relation lookup so that lines without stations are still
        // returned, only with no station list set.
        List<SysLineStationListDto> dtoList = sysLines.stream()
                .map(sysLine -> {
                    SysLineStationListDto dto = new SysLineStationListDto();
                    BeanUtils.copyProperties(sysLine, dto);
                    return dto;
                })
                .collect(Collectors.toList());

        // Uses the codes of lines actually found rather than the input, so unknown input codes
        // drop out of the relation query.
        List<Integer> selectLineCodes = sysLines.stream().map(SysLine::getCode).collect(Collectors.toList());

        QueryWrapper<SysLineStationRel> relQueryWrapper = new QueryWrapper<>();
        relQueryWrapper.lambda().select(SysLineStationRel::getLineCode, SysLineStationRel::getStationCode)
                .in(SysLineStationRel::getLineCode, selectLineCodes);
        List<SysLineStationRel> relList = relMapper.selectList(relQueryWrapper);
        // Returning here leaves sysStations unset on every DTO.
        if (CollectionUtils.isEmpty(relList)) {
            return dtoList;
        }
        // Distinct because a station can belong to more than one line, which would otherwise
        // repeat its code in the IN list.
        List<Integer> stationCodes = relList.stream().map(SysLineStationRel::getStationCode).distinct().collect(Collectors.toList());


        QueryWrapper<SysStation> stationQueryWrapper = new QueryWrapper<>();
        stationQueryWrapper.lambda().in(SysStation::getCode, stationCodes);
        List<SysStation> stationList = sysStationMapper.selectList(stationQueryWrapper);
        // No matching station rows means no DTO gets a station list.
        if (CollectionUtils.isEmpty(stationList)) {
            return dtoList;
        }


        Map<Integer, List<SysLineStationRel>> lineStationRelMap = relList.stream()
                .collect(Collectors.groupingBy(SysLineStationRel::getLineCode, Collectors.toList()));
        // Collectors.toMap throws IllegalStateException if two station rows share a code.
        Map<Integer, SysStation> stationMap = stationList.stream()
                .collect(Collectors.toMap(SysStation::getCode, sysStation -> sysStation));

        for (SysLineStationListDto dto : dtoList) {
            List<SysLineStationRel> lineStationRels = lineStationRelMap.get(dto.getCode());
            if (!CollectionUtils.isEmpty(lineStationRels)) {
                // Relation rows whose station code has no station row are dropped by the nonNull
                // filter; station order follows the relation rows' order.
                List<SysStation> sysStations = lineStationRels.stream()
                        .map(rel -> stationMap.get(rel.getStationCode()))
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
                dto.setSysStations(sysStations);
            }
        }
        return dtoList;
    }

    @Override
    public Page<SysLineStationListDto> listSysLineStationList(List<Integer> lineCodes, Pageable pageable) {
        QueryWrapper<SysLine> lineQueryWrapper = new QueryWrapper<>();
        // Unlike the unpaged method, this query also excludes lines with isDelete other than 0.
        lineQueryWrapper.lambda().in(!CollectionUtils.isEmpty(lineCodes), SysLine::getCode, lineCodes)
                .eq(SysLine::getIsDelete, 0);
        // Spring's Pageable counts pages from 0 while the MyBatis-Plus page counts from 1, so
        // Spring page 0 with size 10 becomes page 1 with size 10.
        IPage<SysLine> page = new com.baomidou.mybatisplus.extension.plugins.pagination.Page<SysLine>(pageable.getPageNumber() + 1, pageable.getPageSize());
        IPage<SysLine> sysLinePage = sysLineMapper.selectPage(page, lineQueryWrapper);
        List<SysLine> content = sysLinePage.getRecords();
        if (CollectionUtils.isEmpty(content)) {
            // An empty page reports a total of 0.
            return new PageImpl<>(Collections.emptyList(), pageable, 0);
        }
        // Only the codes on the current page are expanded, so station queries stay bounded by the
        // page size.
        List<SysLineStationListDto> dtoList = listSysLineStationList(content.stream().map(SysLine::getCode).collect(Collectors.toList()));
        // The total comes from the line page, so it counts lines, not stations.
        return new PageImpl<>(dtoList, pageable, sysLinePage.getTotal());
    }

    @Override
    public List<SysStationLineDto> listSysLineStation(List<Integer> lineCodes) {
        // Produces one DTO per line-station pair, so a station on two lines appears twice, once
        // with each line.
        List<SysLineStationListDto> lineStationListDtoList = listSysLineStationList(lineCodes);
        List<SysStationLineDto> dtoList = new ArrayList<>();
        for (SysLineStationListDto lineStationListDto : lineStationListDtoList) {
            List<SysStation> stationList = lineStationListDto.getSysStations();
            if (!CollectionUtils.isEmpty(stationList)) {
                for (SysStation sysStation : stationList) {
                    SysStationLineDto dto = new SysStationLineDto();
                    BeanUtils.copyProperties(sysStation, dto);
                    // Line code and name are set after the property copy so they are not
                    // overwritten by same-named station properties.
                    dto.setLineCode(lineStationListDto.getCode());
                    dto.setLineName(lineStationListDto.getName());
                    dtoList.add(dto);
                }

            }
        }
        return dtoList;
    }

    @Override
    public List<SysStationLineDto> listSysLineStation(List<Integer> lineCodes, List<Integer> stationCodes) {
        List<SysStationLineDto> stationLineDtoList = listSysLineStation(lineCodes);
        // An empty stationCodes list means no station filter, so the full flattened list is
        // returned.
        if (CollectionUtils.isEmpty(stationLineDtoList) || CollectionUtils.isEmpty(stationCodes)) {
            return stationLineDtoList;
        }

        // Keeps entries whose code, copied from the station, is in stationCodes.
        return stationLineDtoList.stream()
                .filter(dto -> stationCodes.contains(dto.getCode()))
                .collect(Collectors.toList());
    }
}
