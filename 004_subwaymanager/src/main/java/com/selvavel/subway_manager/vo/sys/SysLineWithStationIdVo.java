package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 包含车站ID的线路Vo
 *
 */
@Data
public class SysLineWithStationIdVo extends SysLineVo{

    /**
     * 线路所关联的车站code码
     */
    @ApiJsonData(desc = "线路所关联的车站code码")
    private List<Integer> stationCodes;
}
