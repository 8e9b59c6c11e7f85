/*
 * Gives each test instance a random code c and a random far-off day, plus helpers that insert
 * alarm, line and other rows with ids taken from a counter seeded from c. JUnit creates a new
 * instance for every test method, so c, day and the counter are fresh each time. After each test,
 * deleteRows removes the rows whose line code, code or level code falls in c..c+9, which keeps
 * concurrent or earlier data out of the counts.
 */
package com.selvavel.subway_alarm.alarm;

import com.selvavel.subway_alarm.AlarmAppTestBase;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Rows of one test: codes c..c+9 (lines, stations, subsystems, vendors, levels) and a day no
 * other test uses; the rows keyed by them are deleted after each test.
 */
abstract class AlarmRowsTestBase extends AlarmAppTestBase {
    private static final Random RND = new Random();

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * c ranges from 100,000,000 to 1,099,999,999, so c+9 stays well below Integer.MAX_VALUE.
     */
    protected final int c = 100_000_000 + RND.nextInt(1_000_000_000);
    /**
     * A random day within 300,000 days from the start of year 2100, far beyond any existing data.
     */
    protected final LocalDate day = LocalDate.of(2100, 1, 1).plusDays(RND.nextInt(300_000));
    /**
     * c*100L is computed in long; each c owns ids c*100+1 to c*100+99 before running into the
     * range of c+1.
     */
    private final AtomicLong ids = new AtomicLong(c * 100L);

    protected long id() {
        return ids.incrementAndGet();
    }

    protected static Date date(LocalDateTime t) {
        return Timestamp.valueOf(t);
    }

    /** Inserts one row; the first column is the id, generated here. */
    protected long row(String table, String columns, Object... values) {
        long id = id();
        // One mark per value plus one for the id; for example, three values give "?,?,?,?".
        String marks = String.join(",", Collections.nCopies(values.length + 1, "?"));
        Object[] args = new Object[values.length + 1];
        args[0] = id;
        System.arraycopy(values, 0, args, 1, values.length);
        // The id is bound first, matching the "id," prepended to the column list.
        jdbc.update("insert into " + table + "(id," + columns + ") values (" + marks + ")", args);
        return id;
    }

    /** An active, unhandled, unshielded, right alarm created at its first time, ending 10 minutes later. */
    protected long alarm(int line, int station, int subsystem, int level, LocalDateTime first) {
        // The alarm ends 10 minutes after its first time, its create time equals the first time,
        // and all four flags start at 0.
        return row("alarm_record", "line_code,station_code,subsystem_code,alarm_level,alarm_first_time,alarm_end_time,"
                        + "create_time,is_unalarm,is_handled,is_shield,is_error_alarm",
                line, station, subsystem, level, date(first), date(first.plusMinutes(10)), date(first), 0, 0, 0, 0);
    }

    protected void set(long alarmId, String column, Object value) {
        // Tests use this to turn a fresh alarm into a handled, misreported or timed one after
        // inserting it.
        jdbc.update("update alarm_record set " + column + " = ? where id = ?", value, alarmId);
    }

    protected void line(int code) {
        row("sys_line", "code,name,is_delete", code, "L" + code, 0);
    }

    @AfterEach
    void deleteRows() {
        // Tables that carry a line code are cleared by the line range of this test.
        for (String t : List.of("alarm_record", "sys_line_station_rel", "alarm_type_conf", "alarm_detail_conf", "sys_device",
                "alarm_relevance_analysis")) {
            jdbc.update("delete from " + t + " where line_code between ? and ?", c, c + 9);
        }
        // Dictionary tables are cleared by their own code, which the tests set to c or close to
        // it.
        for (String t : List.of("sys_line", "sys_station", "sys_subsystem", "sys_vendor_type_dict")) {
            jdbc.update("delete from " + t + " where code between ? and ?", c, c + 9);
        }
        // Level codes c and c+1 are registered by AlarmStatisticsTest and cleared here.
        jdbc.update("delete from alarm_level_conf where alarm_level_code between ? and ?", c, c + 9);
    }
}
