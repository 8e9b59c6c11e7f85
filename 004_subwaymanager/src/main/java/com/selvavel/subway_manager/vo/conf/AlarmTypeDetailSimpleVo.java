/*
 * Describes one alarm detail entry for responses: its own key and code, the detail text, a level
 * code, and the alarm type it belongs to, given by key, code and name. Lombok @Data supplies the
 * accessors, and fastjson annotations decide how keys and values are written to JSON.
 */
package com.selvavel.subway_manager.vo.conf;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

@Data
public class AlarmTypeDetailSimpleVo {
    @ApiJsonData(desc = "信息主键")
    @JSONField(name = "id", serializeUsing = LongToStringSerializer.class)
    private Long id;

    @ApiJsonData(desc = "明细编码 >>> 与子系统传过来的告警明细编码对应")
    private String detailCode;

    @ApiJsonData(desc = "告警明细内容")
    private String detail;

    /**
     * Held as a plain Integer code; AlarmLevelCodeEnum only documents which values are allowed.
     */
    @ApiJsonData(desc = "告警级别 >>> 关联告警级别的alarm_level_code",enumType = AlarmLevelCodeEnum.class)
    private Integer alarmLevel;

    @ApiJsonData(desc = "告警类型信息主键")
    @JSONField(serializeUsing = LongToStringSerializer.class)
    private Long alarmTypeId;

    /**
     * Written under the snake_case key alarm_type_code, while most other fields keep their Java
     * names in JSON.
     */
    @ApiJsonData(desc = "告警类型code码")
    @JSONField(name = "alarm_type_code",serializeUsing = LongToStringSerializer.class)
    private String alarmTypeCode;

    @ApiJsonData(desc = "告警类型名称")
    private String alarmTypeName;

    @ApiJsonData(desc = "修改时间 >>> 修改时间 (只在查询类接口返回,其余接口字段无效)")
    private Date updateTime;
}
