/*
 * Reads, updates and aggregates alarm_record rows for alarm lists and statistics. Most queries
 * take a MyBatis-Plus Wrapper under the name ew: its customSqlSegment supplies the where, group by
 * and order by text, and its getSqlSelect supplies extra columns, so callers decide the grouping.
 * The two update methods take a comma-separated id string that MyBatis splits into an in-list, so
 * "3,7" targets ids 3 and 7. Both set response_time to whole seconds since create_time times 1000:
 * a record created 90 seconds before currentTime gets 90000. deleteAll truncates the entire table
 * with no condition.
 */
package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountLevelNumResult;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordStatusCountResult;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * countAlarmStatusGroupBy relies on count(x OR NULL): a true test yields TRUE and is counted, a
 * false one yields NULL and is skipped, so each status column counts only matching rows.
 * countAlarmLevelAndNumGroupBy has no group by of its own, so rows per line and station appear
 * only when the wrapper groups by them. countAlarmGroupByPage right-joins lines and subsystems;
 * count(alarm_record.id) ignores the null ids of joined rows that have no alarm, giving them 0.
 */
public interface AlarmRecordMapper extends BaseMapper<AlarmRecord> {
    /**
     * The left join keeps alarms that no user has confirmed yet, and for those
     * alarm_confirm_user_name comes back null. The wrapper's segment is appended after the join.
     * Any unqualified column that exists in both alarm_record and sys_user, such as id, would
     * therefore be ambiguous. Conditions on shared names must be prefixed with alarm_record or the
     * user alias.
     */
    String QUERY = "SELECT " +
            " alarm_record.*, " +
            " `user`.`name` AS alarm_confirm_user_name  " +
            "FROM " +
            " alarm_record " +
            " LEFT JOIN sys_user `user` ON alarm_record.alarm_confirm_user = `user`.id " +
            " ${ew.customSqlSegment}";

    /**
     * Paged variant: the IPage argument carries the page number and size, and MyBatis-Plus fills
     * it with the matching records and the total count.
     */
    @Select(QUERY)
    /**
     * 获取所有告警记录
     */
    IPage<AlarmRecord> getAll(IPage page, @Param("ew") Wrapper wrapper);

    /**
     * Same joined query without paging, returning every matching row in whatever order the wrapper
     * sets.
     */
    @Select(QUERY)
    /**
     * 获取所有告警记录
     */
    List<AlarmRecord> getAll(@Param("ew") Wrapper wrapper);

    /**
     * Expects at most one matching row. MyBatis throws TooManyResultsException when the wrapper
     * matches several rows and returns null when none match.
     */
    @Select(QUERY)
    AlarmRecord getOne(@Param("ew") Wrapper wrapper);

    /**
     * 误报告警处理
     */
    @Update("<script>update " +
            " alarm_record" +
            " set alarm_confirm_user= #{alarmConfirmUser}," +
            " alarm_confirm_time= #{alarmConfirmTime}," +
            " is_system_confirm= #{isSystemConfirm}," +
            " is_unalarm= #{isUnalarm}," +
            " is_handled= #{isHandled}," +
            "is_error_alarm= #{isErrorAlarm}," +
            "alarm_recover_time= #{currentTime}," +
            "update_time= #{currentTime}," +
            "response_time=TIMESTAMPDIFF(SECOND,create_time,#{currentTime})*1000 " +
            " where id in " +
            "<foreach collection=\"ids.split(',')\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach>" +
            "</script>")
    void misreportAlarm(@Param("alarmConfirmUser") Long alarmConfirmUser, @Param("alarmConfirmTime") Date alarmConfirmTime,
                        @Param("isSystemConfirm") Integer isSystemConfirm, @Param("isUnalarm") Integer isUnalarm,
                        @Param("isHandled") Integer isHandled, @Param("isErrorAlarm") Integer isErrorAlarm, @Param("currentTime") Date currentTime,
                        @Param("ids") String ids);

    /**
     * 告警确认
     */
    @Update("<script>update " +
            " alarm_record" +
            " set alarm_confirm_user= #{alarmConfirmUser}," +
            " alarm_confirm_time= #{alarmConfirmTime}," +
            " is_system_confirm= #{isSystemConfirm}," +
            " is_handled= #{isHandled}," +
            "update_time= #{currentTime}," +
            "response_time=TIMESTAMPDIFF(SECOND,create_time,#{currentTime})*1000 " +
            " where id in " +
            "<foreach collection=\"ids.split(',')\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach>" +
            "</script>")
    void confirmAlarm(@Param("alarmConfirmUser") Long alarmConfirmUser, @Param("alarmConfirmTime") Date alarmConfirmTime,
                      @Param("isSystemConfirm") Integer isSystemConfirm, @Param("isHandled") Integer isHandled,
                      @Param("currentTime") Date currentTime, @Param("ids") String ids);

    /**
     * 删除告警记录
     */
    @Delete(" truncate table alarm_record")
    void deleteAll();

    /**
     * 获取告警记录按过滤条件统计
     * @param page Page分页
     * @param wrapper ew 为条件
     * @return 过滤条件的查询结果
     */
    @Select({
            "select\n",
            "count(alarm_record.id) as count,",
            "${ew.getSqlSelect}\n",
            "from alarm_record\n",
            "right join sys_line as line on line.code = alarm_record.line_code\n",
            "right join sys_subsystem as subsystem on subsystem.code = alarm_record.subsystem_code\n",
            "${ew.customSqlSegment}\n",
            "order by count "
    })
    IPage<AlarmRecordCountResult> countAlarmGroupByPage(IPage page, @Param("ew") Wrapper wrapper);

    /**
     * Unlike countAlarmGroupByPage, this one has no joins, so only existing alarm_record rows are
     * counted. The wrapper must supply a non-empty select, which follows the comma after count,
     * and its own group by. It must not add an order by, since "order by count" is appended after
     * its segment.
     */
    @Select({
            "select\n",
            "count(alarm_record.id) as count,",
            "${ew.getSqlSelect}\n",
            "from alarm_record\n",
            "${ew.customSqlSegment}\n",
            "order by count "
    })
    List<AlarmRecordCountResult> countAlarmGroupBy(@Param("ew") Wrapper wrapper);

    /**
     * 过滤条件的查询结果统计
     * @param wrapper QueryWrapper
     * @return 各状态告警数量统计
     */
    @Select(
            {
                    "select\n",
                    "count(alarm_record.id) as count,",
                    "count(is_unalarm = 0 OR NULL) as un_alarm_count,",
                    "count(is_handled = 0 OR NULL) as un_handled_count,",
                    "count(is_shield = 1 OR NULL) as shield_count,",
                    "count(is_attention = 1 OR NULL) as attention_count,",
                    "count(is_system_confirm = 1 OR NULL) as system_confirm_count,",
                    "${ew.getSqlSelect}\n",
                    "from alarm_record",
                    "${ew.customSqlSegment}\n",
            }
    )
    List<AlarmRecordStatusCountResult> countAlarmStatusGroupBy(@Param("ew") Wrapper wrapper);

    /**
     * 过滤条件的查询结果统计线路，站点，根据alarm_level分组
     * @param wrapper QueryWrapper
     * @return 按线路、车站统计的各级告警数量
     */
    @Select(
            {
                    "select\n",
                    /** 按线路，站点分组 **/
                    "line_code,",
                    "station_code,",
                    /** 告警等级，具体按照'普通：1，严重：2，紧急：3'区分 **/
                    "SUM( case when alarm_level =1 then 1 else 0 end)AS common_level,",
                    "SUM( case when alarm_level = 2 then 1 else 0 end) AS serious_level,",
                    "SUM( case when alarm_level = 3 then 1 else 0 end) AS urgent_level,",
                    "MAX(alarm_level) as max_level,",
                    "COUNT(ID) as total ",
                    "from alarm_record",
                    "${ew.customSqlSegment} \n"
            }
    )
    List<AlarmRecordCountLevelNumResult> countAlarmLevelAndNumGroupBy(@Param("ew") Wrapper wrapper);
}
