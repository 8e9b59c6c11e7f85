/*
 * A bend point on a topology graph line, with its x and y positions held as Strings.
 */
package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 拓扑图转折点
 */
@Data
public class SysGraphPointVo {

    @ApiJsonData(desc = "x轴位置")
    private String siteX;

    @ApiJsonData(desc = "y轴位置")
    private String siteY;
}
