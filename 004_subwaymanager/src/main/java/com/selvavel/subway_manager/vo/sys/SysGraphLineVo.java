/*
 * Holds one drawn line of the diagram, running from a start station to an end station through a
 * list of turning points. It also carries the line's style (width, corner length, border and fill
 * colour), its display mode and the code of the line it belongs to.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.GraphLineTypeEnum;
import com.selvavel.subway_manager.enums.LineTypeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/**
 * <p>业务名称: 管理后台-图纸-线路-请求相关Vo
*/
@Data
public class SysGraphLineVo {

    /**
     * When fastjson writes this object, the id goes out as a string through LongToStringSerializer
     * rather than as a JSON number.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "线类型", enumType = GraphLineTypeEnum.class)
    private Integer graphLineType;

    @ApiJsonData(desc = "线宽（px）")
    private String lineWidth;

    /**
     * Both widths are kept as pixel strings, not numbers, so callers must parse them before doing
     * arithmetic.
     */
    @ApiJsonData(desc = "弯角直线弯角长度（px）")
    private String cornerWidth;

    @ApiJsonData(desc = "边框颜色")
    private String borderColor;

    @ApiJsonData(desc = "填充颜色")
    private String fillColor;

    @ApiJsonData(desc = "线条状态： 0-深色模式，1-亮色模式，2-编辑模式, 默认0")
    private Integer lineStatus;

    @ApiJsonData(desc = "所属线路code码", enumType = LineTypeEnum.class)
    private Integer lineCode;

    @ApiJsonData(desc = "起始的站点")
    private SysGraphStationVo startStation;

    @ApiJsonData(desc = "结束的站点")
    private SysGraphStationVo endStation;

    /**
     * These are the bend points between startStation and endStation.
     */
    @ApiJsonData(desc = "转折点")
    private List<SysGraphPointVo> transitionPoint;
}
