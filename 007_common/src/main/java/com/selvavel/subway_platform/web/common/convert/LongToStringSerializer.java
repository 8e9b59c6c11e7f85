package com.selvavel.subway_platform.web.common.convert;

import com.alibaba.fastjson.serializer.ToStringSerializer;

/**
 * 将数值（或字符串）输出为JSON字符串，避免前端丢失长整型精度；即fastjson的ToStringSerializer
 */
public class LongToStringSerializer extends ToStringSerializer {
}
