/*
 * Groups the subsystem, line and vendor summaries related to an alarm; Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.selvavel.subway_manager.vo.conf;

import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.VendorSimpleInfoVo;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

@Data
public class AlarmRelSimpleInfoVo {
    /**
     * No field is marked as required, so any of the three may stay null.
     */
    @ApiJsonData(desc = "子系统信息")
    private SubsystemSimpleInfoVo subsystem;

    @ApiJsonData(desc = "线路信息")
    private LineSimpleInfoVo line;

    @ApiJsonData(desc = "厂家信息")
    private VendorSimpleInfoVo vendor;
}
