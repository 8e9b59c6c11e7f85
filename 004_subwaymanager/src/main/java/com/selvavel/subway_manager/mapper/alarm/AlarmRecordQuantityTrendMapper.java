package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountTrendResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 告警数量随时间变化趋势的Mapper
 */
public interface AlarmRecordQuantityTrendMapper extends BaseMapper<AlarmRecord> {

    /**
     * 获取各线路告警数量随时间变化信息,如第n个小时 某种告警级别的数量
     * @param timeDimension 0:时，1:周，2:日，3:月
     * @param wrapper 查询条件，ew为其别名
     * @return (count:数量，time:时间，line_code:线路类型，alarm_level:告警等级)
     */
    @Select(
            {
                    "<script>",
                    "select\n",
                    "count(alarm_record.id) as count,line_code,alarm_level,\n",
                    "<choose>\n",
                        "   <when test=\"timeDimension == 0\">\n",
                        "       hour(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 1\">\n",
                        "       dayofweek(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 2\">\n",
                        "       dayofmonth(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 3\">\n",
                        "       month(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <otherwise>\n",
                        "   </otherwise>\n",
                        "</choose>\n",
                    "from alarm_record\n",
                    "${ew.customSqlSegment}\n",
                    "group by line_code,alarm_level,`time`\n",
                    "</script>",
            }
    )
    List<AlarmRecordCountTrendResult> listAlarmRecordCountTrendByLine(@Param("timeDimension")Integer timeDimension,
                                                                          @Param("ew") Wrapper wrapper);

    /**
     * 获取各车站告警数量随时间变化信息,如第n个小时 某种告警级别的数量
     * @param timeDimension 0:时，1:周，2:日，3:月
     * @param wrapper 查询条件，ew为其别名
     * @return (count:数量，time:时间，station_code:车站代码，alarm_level:告警等级)
     */
    @Select(
            {
                    "<script>",
                    "select\n",
                    "count(alarm_record.id) as count,station_code,alarm_level,\n",
                    "<choose>\n",
                        "   <when test=\"timeDimension == 0\">\n",
                        "       hour(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 1\">\n",
                        "       dayofweek(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 2\">\n",
                        "       dayofmonth(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 3\">\n",
                        "       month(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <otherwise>\n",
                        "   </otherwise>\n",
                        "</choose>\n",
                    "from alarm_record\n",
                    "${ew.customSqlSegment}\n",
                    "group by station_code,alarm_level,`time`\n",
                    "</script>",
            }
    )
    List<AlarmRecordCountTrendResult> listAlarmRecordCountTrendByStation(@Param("timeDimension")Integer timeDimension,
                                                                         @Param("ew") Wrapper wrapper);

    /**
     * 获取各子系统告警数量随时间变化信息,如第n个小时 某种告警级别的数量
     * @param timeDimension 0:时，1:周，2:日，3:月
     * @param wrapper 查询条件，ew为其别名
     * @return (count:数量，time:时间，subsystem_code:子系统代码，alarm_level:告警等级)
     */
    @Select(
            {
                    "<script>",
                    "select\n",
                    "count(alarm_record.id) as count,subsystem_code,alarm_level,\n",
                    "<choose>\n",
                        "   <when test=\"timeDimension == 0\">\n",
                        "       hour(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 1\">\n",
                        "       dayofweek(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 2\">\n",
                        "       dayofmonth(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 3\">\n",
                        "       month(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <otherwise>\n",
                        "   </otherwise>\n",
                        "</choose>\n",
                    "from alarm_record\n",
                    "${ew.customSqlSegment}\n",
                    "group by subsystem_code,alarm_level,`time`\n",
                    "</script>",
            }
    )
    List<AlarmRecordCountTrendResult> listAlarmRecordCountTrendBySubsystem(@Param("timeDimension")Integer timeDimension,
                                                                         @Param("ew") Wrapper wrapper);

    /**
     * 获取各告警类型告警数量随时间变化信息,如第n个小时 某种告警级别的该告警类型的数量
     * @param timeDimension 0:时，1:周，2:日，3:月
     * @param wrapper 查询条件，ew为其别名
     * @return (count:数量，time:时间，alarm_type_code:告警类型代码，alarm_level:告警等级)
     */
    @Select(
            {
                    "<script>",
                    "select\n",
                    "count(alarm_record.id) as count,alarm_type_code,alarm_level,\n",
                    "<choose>\n",
                        "   <when test=\"timeDimension == 0\">\n",
                        "       hour(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 1\">\n",
                        "       dayofweek(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 2\">\n",
                        "       dayofmonth(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <when test=\"timeDimension == 3\">\n",
                        "       month(alarm_first_time) as `time`\n",
                        "   </when>\n",
                        "   <otherwise>\n",
                        "   </otherwise>\n",
                        "</choose>\n",
                    "from alarm_record\n",
                    "${ew.customSqlSegment}\n",
                    "group by alarm_type_code,alarm_level,`time`\n",
                    "</script>",
            }
    )
    List<AlarmRecordCountTrendResult> listAlarmRecordCountTrendByAlarmType(@Param("timeDimension")Integer timeDimension,
                                                                           @Param("ew") Wrapper wrapper);
}
