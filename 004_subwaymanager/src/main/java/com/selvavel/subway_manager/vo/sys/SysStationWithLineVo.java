package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 包含车站线路的详细信息的Vo
 *
 */
@Data
public class SysStationWithLineVo extends SysStationVo {
    /**
     * 车站所关联的线路
     */
    @ApiJsonData(desc = "所属线路信息")
    private List<SysLineVo> lines;
}
