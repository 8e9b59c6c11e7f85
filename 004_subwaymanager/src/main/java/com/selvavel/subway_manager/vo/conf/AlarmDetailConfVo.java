/*
 * Holds one alarm detail configuration entry as a Lombok data object, adding its code, content,
 * handling advice, level and type to what AlarmRelSimpleInfoVo carries; the annotations shape
 * fastjson output and API documentation.
 */
package com.selvavel.subway_manager.vo.conf;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

/**
 * @ClassName AlarmDetailConfVo
 * @Description 告警明细配置vo
 **/
@Data
public class AlarmDetailConfVo extends AlarmRelSimpleInfoVo {

    /**
     * Serialized through LongToStringSerializer rather than fastjson's default number output.
     */
    @JSONField(name = "id", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "信息主键")
    private Long id;

    @ApiJsonData(desc = "明细编码 >>> 与子系统传过来的告警明细编码对应")
    private String detailCode;

    @ApiJsonData(desc = "告警明细内容")
    private String detail;

    @ApiJsonData(desc = "处置建议")
    private String handleSuggestion;

    @ApiJsonData(desc = "告警级别 >>> 关联告警级别的alarm_level_code", enumType = AlarmLevelCodeEnum.class)
    private Integer alarmLevel;

    /**
     * Written to JSON under the key alarm_type_code, unlike the camelCase names of the other
     * fields.
     */
    @JSONField(name = "alarm_type_code", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "告警类型code码")
    private String alarmTypeCode;

    @ApiJsonData(desc = "告警类型名称")
    private String alarmTypeName;

    @ApiJsonData(desc = "修改时间 >>> 修改时间 (只在查询类接口返回,其余接口字段无效)")
    private Date updateTime;
}
