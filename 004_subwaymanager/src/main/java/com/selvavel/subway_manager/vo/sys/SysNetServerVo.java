/*
 * Carries one network server's id, ip and port for fastjson responses; Lombok @Data generates the
 * accessors, equals and hashCode, and the port is held as text rather than as a number.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 线网服务器Vo
 */
@Data
public class SysNetServerVo {

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "服务器ip地址")
    private String ip;

    @ApiJsonData(desc = "端口")
    private String port;
}
