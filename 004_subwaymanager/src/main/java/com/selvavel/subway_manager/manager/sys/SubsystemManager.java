package com.selvavel.subway_manager.manager.sys;

import com.selvavel.subway_manager.dto.sys.SubsystemDto;
import com.selvavel.subway_manager.dto.sys.SubsystemStatusDto;

import java.util.List;

/**
 * Subsystem queries by line. The implementation treats an empty code list in listSubsystem as no
 * filter.
 */
public interface SubsystemManager {

    /**
     * 列出线路包含的子系统
     *
     * @param lineCodes 线路代码
     * @return 子系统列表
     */
    List<SubsystemDto> listSubsystem(List<Integer> lineCodes, List<Integer> subsystemCodes);


    /**
     * 列出线路的子系统状态
     *
     * @param lineCode 线路代码
     * @return 状态列表
     */
    List<SubsystemStatusDto> listSubsystemStatus(Integer lineCode);
}
