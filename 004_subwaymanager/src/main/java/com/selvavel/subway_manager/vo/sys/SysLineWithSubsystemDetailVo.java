package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 包含线路子系统的详细信息的Vo
 *
 */
@Data
public class SysLineWithSubsystemDetailVo extends SysLineVo {
    /**
     * 线路所关联的子系统
     */
    @ApiJsonData(desc = "线路所关联的子系统")
    private List<SysLineSubsystemRelVo> subsystems;
}
