package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordHourlyCount;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 根据hour分组统计告警数量-Mapper
 */
public interface AlarmRecordHourlyCountMapper extends BaseMapper<AlarmRecordHourlyCount> {
    /**
     * 获取 根据hour 分组的所有数量
     *
     * @param wrapper ew 为别名
     * @return 根据hour 分组的所有数量
     */
    @Select(
            {
                    "select sum(alarm_record_count_hourly.count) as count,`hour`\n",
                    "from alarm_record_count_hourly\n",
                    "${ew.customSqlSegment}\n",
                    "group by `hour`"
            }
    )
    List<AlarmRecordHourlyCount> listCountByHour(@Param("ew") Wrapper wrapper);
}
