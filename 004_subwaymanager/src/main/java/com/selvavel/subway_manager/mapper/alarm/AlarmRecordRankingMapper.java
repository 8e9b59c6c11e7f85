/*
 * Counts alarm records per line, station, subsystem or alarm type for a ranking, largest count
 * first, with each query built by MyBatis dynamic SQL inside a script block. Each method right
 * joins alarm_record onto the table that lists every code of its grouping dimension. A known code
 * with no matching alarms still gets a row, and count(alarm_record.id) gives it zero because the
 * unmatched id is null. The shared filter snippets are spliced into the ON clause rather than a
 * WHERE, which keeps those zero rows. Only the filter on the grouping dimension itself goes into
 * the WHERE, where it narrows which codes are listed, and a null or empty filter list drops its
 * condition, so it means "all" rather than "none".
 */
package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Inherits BaseMapper's single-table operations for AlarmRecord. The queries below are aggregates
 * whose aliases, count plus line_code, station_code, subsystem_code or alarm_type_code, name the
 * columns that fill AlarmRecordCountResult.
 */
public interface AlarmRecordRankingMapper extends BaseMapper<AlarmRecord> {

    /**
     * ON-clause fragment that starts with "and", so it must follow an existing join condition. Its
     * test skips it when the list is null or empty. With alarmTypeCodes = ["A","B"] it renders
     * "and alarm_record.alarm_type_code in (?,?)", with both values bound as parameters rather
     * than pasted into the text.
     */
    public static final String ALARM_TYPE_ON_CASE = "<if test=\"alarmTypeCodes != null and alarmTypeCodes.size() != 0\">\n" +
            "and alarm_record.alarm_type_code in\n" +
            "<foreach collection=\"alarmTypeCodes\" index=\"index\" item=\"alarmTypeCode\" open=\"(\" separator=\",\" close=\")\">" +
            "#{alarmTypeCode}" +
            "</foreach>\n" +
            "</if>\n";

    /**
     * Same pattern for alarm levels: an empty or null list adds nothing, so records of every level
     * are counted, not none.
     */
    public static final String ALARM_LEVEL_ON_CASE = "<if test=\"alarmLevels != null and alarmLevels.size() != 0\">\n" +
            "and alarm_record.alarm_level in\n" +
            "<foreach collection=\"alarmLevels\" index=\"index\" item=\"alarmLevel\" open=\"(\" separator=\",\" close=\")\">" +
            "#{alarmLevel}" +
            "</foreach>\n" +
            "</if>\n";

    /**
     * Same shape for detail codes, which are bound as strings like the alarm type codes, while
     * levels, lines, stations and subsystems are passed as integers.
     */
    public static final String ALARM_DETAIL_CODE_ON_CASE = "<if test=\"alarmDetailCodes != null and alarmDetailCodes.size() != 0\">\n" +
            "and alarm_record.alarm_detail_code in\n" +
            "<foreach collection=\"alarmDetailCodes\" index=\"index\" item=\"alarmDetailCode\" open=\"(\" separator=\",\" close=\")\">" +
            "#{alarmDetailCode}" +
            "</foreach>\n" +
            "</if>\n";

    /**
     * Inside <script> the text is parsed as XML, so the comparisons must stay escaped as &gt; and
     * &lt;; a bare < breaks the parse. A null time leaves that side open. The start bound tests
     * alarm_first_time and the end bound tests alarm_end_time, so with endTime set a record whose
     * alarm_end_time is null never matches.
     */
    public static final String ALARM_FIRST_TIME_ON_CASE = "<if test=\"startTime != null\">\n" +
            " and alarm_record.alarm_first_time &gt;= #{startTime}\n" +
            "</if>\n";

    /**
     * The two time bounds test different columns, so together they are not an overlap test. With
     * startTime 08:00 and endTime 10:00, an alarm from 07:50 to 08:30 is excluded because it began
     * before the start, while one from 08:10 to 09:40 is counted.
     */
    public static final String ALARM_END_TIME_ON_CASE = "<if test=\"endTime != null\">\n" +
            "and alarm_record.alarm_end_time &lt;= #{endTime}\n" +
            "</if>\n";

    /**
     * Every sys_line code gets a row. The station, subsystem, type, level, detail and time filters
     * sit inside the ON clause, so a line whose alarms are all filtered out still shows with count
     * 0. A WHERE on alarm_record columns would drop that line, since those columns are null for
     * unmatched lines. lineCodes is applied in the WHERE on sys_line.code instead, so lineCodes =
     * [1, 3] returns at most two rows. The page argument lets MyBatis-Plus page the grouped rows.
     * order by count desc puts the busiest line first and leaves equal counts in no defined order.
     */
    @Select({"<script>",
            "select\n",
            "count(alarm_record.id) as count,sys_line.code as line_code\n",
            "from alarm_record\n",
            "right join sys_line on\n",
            "(\n",
                "   sys_line.code = alarm_record.line_code\n",

                "   <if test=\"stationCodes != null and stationCodes.size() != 0\">\n",
                "       and alarm_record.station_code in\n",
                "       <foreach collection=\"stationCodes\" index=\"index\" item=\"stationCode\" open=\"(\" separator=\",\" close=\")\">",
                "           #{stationCode}",
                "       </foreach>\n",
                "   </if>\n",

                "   <if test=\"subsystemCodes != null and subsystemCodes.size() != 0\">\n",
                "       and alarm_record.subsystem_code in\n",
                "       <foreach collection=\"subsystemCodes\" index=\"index\" item=\"subsystemCode\" open=\"(\" separator=\",\" close=\")\">",
                "           #{subsystemCode}",
                "       </foreach>\n",
                "   </if>\n",

                ALARM_TYPE_ON_CASE,
                ALARM_LEVEL_ON_CASE,
                ALARM_DETAIL_CODE_ON_CASE,
                ALARM_FIRST_TIME_ON_CASE,
                ALARM_END_TIME_ON_CASE,
            ")",
            "   <if test=\"lineCodes != null and lineCodes.size() != 0\">\n",
            "       where sys_line.code in\n",
            "       <foreach collection=\"lineCodes\" index=\"index\" item=\"lineCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{lineCode}",
            "       </foreach>\n",
            "   </if>\n",
            "group by sys_line.code\n",
            "order by count desc ",
            "</script>"
    })
    public IPage<AlarmRecordCountResult> countAlarmGroupByLine(
            IPage page,
            @Param("lineCodes") List<Integer> lineCodes,
            @Param("stationCodes") List<Integer> stationCodes,
            @Param("subsystemCodes") List<Integer> subsystemCodes,
            @Param("alarmTypeCodes") List<String> alarmTypeCodes,
            @Param("alarmLevels") List<Integer> alarmLevels,
            @Param("alarmDetailCodes") List<String> alarmDetailCodes,
            @Param("startTime") Date startTime,
            @Param("endTime") Date endTime,
            @Param("ew") Wrapper wrapper
    );

    @Select({"<script>",
            "select\n",
            "count(alarm_record.id) as count,sys_station.code as station_code\n",
            "from alarm_record\n",
            "right join sys_station on\n",
            "(\n",
            "   sys_station.code = alarm_record.station_code\n",

            "   <if test=\"lineCodes != null and lineCodes.size() != 0\">\n",
            "       and alarm_record.line_code in\n",
            "       <foreach collection=\"lineCodes\" index=\"index\" item=\"lineCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{lineCode}",
            "       </foreach>\n",
            "   </if>\n",

            "   <if test=\"subsystemCodes != null and subsystemCodes.size() != 0\">\n",
            "       and alarm_record.subsystem_code in\n",
            "       <foreach collection=\"subsystemCodes\" index=\"index\" item=\"subsystemCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{subsystemCode}",
            "       </foreach>\n",
            "   </if>\n",

            ALARM_TYPE_ON_CASE,
            ALARM_LEVEL_ON_CASE,
            ALARM_DETAIL_CODE_ON_CASE,
            ALARM_FIRST_TIME_ON_CASE,
            ALARM_END_TIME_ON_CASE,
            ")",
            "   <if test=\"stationCodes != null and stationCodes.size() != 0\">\n",
            "       where sys_station.code in\n",
            "       <foreach collection=\"stationCodes\" index=\"index\" item=\"stationCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{stationCode}",
            "       </foreach>\n",
            "   </if>\n",
            "group by sys_station.code\n",
            "order by count desc ",
            "</script>"
    })
    public IPage<AlarmRecordCountResult> countAlarmGroupByStation(
            IPage page,
            @Param("lineCodes") List<Integer> lineCodes,
            @Param("stationCodes") List<Integer> stationCodes,
            @Param("subsystemCodes") List<Integer> subsystemCodes,
            @Param("alarmTypeCodes") List<String> alarmTypeCodes,
            @Param("alarmLevels") List<Integer> alarmLevels,
            @Param("alarmDetailCodes") List<String> alarmDetailCodes,
            @Param("startTime") Date startTime,
            @Param("endTime") Date endTime,
            @Param("ew") Wrapper wrapper
    );

    /**
     * Line and station lists filter the counted alarms in the ON clause, and subsystemCodes picks
     * which sys_subsystem codes are listed. Grouping and selecting on sys_subsystem.code rather
     * than alarm_record.subsystem_code is what keeps the code on zero-count rows, where the
     * alarm_record column would be null.
     */
    @Select({"<script>",
            "select\n",
            "count(alarm_record.id) as count,sys_subsystem.code as subsystem_code\n",
            "from alarm_record\n",
            "right join sys_subsystem on\n",
            "(\n",
            "   sys_subsystem.code = alarm_record.subsystem_code\n",

            "   <if test=\"lineCodes != null and lineCodes.size() != 0\">\n",
            "       and alarm_record.line_code in\n",
            "       <foreach collection=\"lineCodes\" index=\"index\" item=\"lineCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{lineCode}",
            "       </foreach>\n",
            "   </if>\n",

            "   <if test=\"stationCodes != null and stationCodes.size() != 0\">\n",
            "       and alarm_record.station_code in\n",
            "       <foreach collection=\"stationCodes\" index=\"index\" item=\"stationCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{stationCode}",
            "       </foreach>\n",
            "   </if>\n",

            ALARM_TYPE_ON_CASE,
            ALARM_LEVEL_ON_CASE,
            ALARM_DETAIL_CODE_ON_CASE,
            ALARM_FIRST_TIME_ON_CASE,
            ALARM_END_TIME_ON_CASE,
            ")",
            "   <if test=\"subsystemCodes != null and subsystemCodes.size() != 0\">\n",
            "       where sys_subsystem.code in\n",
            "       <foreach collection=\"subsystemCodes\" index=\"index\" item=\"subsystemCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{subsystemCode}",
            "       </foreach>\n",
            "   </if>\n",
            "group by sys_subsystem.code\n",
            "order by count desc ",
            "</script>"
    })
    public IPage<AlarmRecordCountResult> countAlarmGroupBySubsystem(
            IPage page,
            @Param("lineCodes") List<Integer> lineCodes,
            @Param("stationCodes") List<Integer> stationCodes,
            @Param("subsystemCodes") List<Integer> subsystemCodes,
            @Param("alarmTypeCodes") List<String> alarmTypeCodes,
            @Param("alarmLevels") List<Integer> alarmLevels,
            @Param("alarmDetailCodes") List<String> alarmDetailCodes,
            @Param("startTime") Date startTime,
            @Param("endTime") Date endTime,
            @Param("ew") Wrapper wrapper
    );

    @Select({"<script>",
            "select\n",
            "count(alarm_record.id) as count,alarm_type_conf.type_code as alarm_type_code\n",
            "from alarm_record\n",
            "right join alarm_type_conf on\n",
            "(\n",
            "   alarm_type_conf.type_code = alarm_record.alarm_type_code\n",

            "   <if test=\"lineCodes != null and lineCodes.size() != 0\">\n",
            "       and alarm_record.line_code in\n",
            "       <foreach collection=\"lineCodes\" index=\"index\" item=\"lineCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{lineCode}",
            "       </foreach>\n",
            "   </if>\n",

            "   <if test=\"stationCodes != null and stationCodes.size() != 0\">\n",
            "       and alarm_record.station_code in\n",
            "       <foreach collection=\"stationCodes\" index=\"index\" item=\"stationCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{stationCode}",
            "       </foreach>\n",
            "   </if>\n",

            "   <if test=\"subsystemCodes != null and subsystemCodes.size() != 0\">\n",
            "       and alarm_record.subsystem_code in\n",
            "       <foreach collection=\"subsystemCodes\" index=\"index\" item=\"subsystemCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{subsystemCode}",
            "       </foreach>\n",
            "   </if>\n",

            ALARM_LEVEL_ON_CASE,
            ALARM_DETAIL_CODE_ON_CASE,
            ALARM_FIRST_TIME_ON_CASE,
            ALARM_END_TIME_ON_CASE,
            ")",
            "   <if test=\"alarmTypeCodes != null and alarmTypeCodes.size() != 0\">\n",
            "       where alarm_type_conf.type_code in\n",
            "       <foreach collection=\"alarmTypeCodes\" index=\"index\" item=\"alarmTypeCode\" open=\"(\" separator=\",\" close=\")\">",
            "           #{alarmTypeCode}",
            "       </foreach>\n",
            "   </if>\n",
            "group by alarm_type_conf.type_code\n",
            "order by count desc ",
            "</script>"
    })
    public IPage<AlarmRecordCountResult> countAlarmGroupByAlarmType(
            IPage page,
            @Param("lineCodes") List<Integer> lineCodes,
            @Param("stationCodes") List<Integer> stationCodes,
            @Param("subsystemCodes") List<Integer> subsystemCodes,
            @Param("alarmTypeCodes") List<String> alarmTypeCodes,
            @Param("alarmLevels") List<Integer> alarmLevels,
            @Param("alarmDetailCodes") List<String> alarmDetailCodes,
            @Param("startTime") Date startTime,
            @Param("endTime") Date endTime,
            @Param("ew") Wrapper wrapper
    );

}
