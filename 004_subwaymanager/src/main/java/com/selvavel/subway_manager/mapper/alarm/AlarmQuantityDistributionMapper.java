package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmQuantityDistributionResult;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 告警数量分布Mapper
 */
public interface AlarmQuantityDistributionMapper extends BaseMapper<AlarmRecord> {

    /**
     * 根据 ew(查询条件)，获取根据「响应时间」分布的告警数量
     * @param wrapper 查询条件，ew为其别名
     * @return 数量：告警数量; 名称:distribution_name
     */
    @Select({
            "select\n",
                "count(alarm_record.id) as count," ,
                "(case\n" ,
                    "when response_time <= 3600000 then '1小时以内'\n",
                    "when response_time <= 21600000 then '6小时以内'\n",
                    "when response_time <= 86400000 then '24小时以内'\n",
                "else '1天以上'\n",
                "end) 'distribution_name'\n",
                "from alarm_record\n",
                "${ew.customSqlSegment}\n",
                "group by distribution_name "
    })
    List<AlarmQuantityDistributionResult> AlarmQuantityDistributionByResponseTime(@Param("ew") Wrapper wrapper);

    /**
     * 根据 ew(查询条件)，获取根据「持续时间」分布的告警数量
     * @param wrapper 查询条件，ew为其别名
     * @return 数量：告警数量; 名称: distribution_name
     */
    @Select({
            "select\n",
                "count(alarm_record.id) as count," ,
                "(case\n" ,
                    "when span_time <= 3600000 then '1小时以内'\n",
                    "when span_time <= 21600000 then '6小时以内'\n",
                    "when span_time <= 86400000 then '24小时以内'\n",
                "else '1天以上'\n",
                "end) 'distribution_name'\n",
                "from alarm_record\n",
                "${ew.customSqlSegment}\n",
                "group by distribution_name "
    })
    List<AlarmQuantityDistributionResult> AlarmQuantityDistributionBySpanTime(@Param("ew") Wrapper wrapper);
}
