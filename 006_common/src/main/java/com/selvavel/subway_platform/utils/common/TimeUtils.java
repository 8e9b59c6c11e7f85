/*
 * Formats millisecond times and finds the first and last instant of the hour, day, week, month or
 * year that contains a given Date, in the JVM's default time zone. Each max method takes the
 * matching min, adds one period and steps back a millisecond through lastMillis, so changing a min
 * method also moves its max. Weeks start on Monday, using WeekTypeEnum codes.
 */
package com.selvavel.subway_platform.utils.common;

import com.selvavel.subway_platform.utils.common.enums.WeekTypeEnum;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 时间工具类；各周期的最大时间为该周期内最后一毫秒，一周从周一开始
 */
public class TimeUtils {

    private static final String FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    public static String getFullDateFormat() {
        return FULL_DATE_FORMAT;
    }

    public static String getDefaultDateFormat() {
        return DEFAULT_DATE_FORMAT;
    }

    public static String getTime(long millis) {
        return getTime(millis, FULL_DATE_FORMAT);
    }

    public static String getTime(long millis, String pattern) {
        return DateFormatUtils.format(millis, pattern);
    }

    public static Date generateDateByLimitMinutes(Date date, int minutes) {
        return DateUtils.addMinutes(date, minutes);
    }

    public static Date generateDateByLimitSeconds(Date date, int seconds) {
        return DateUtils.addSeconds(date, seconds);
    }

    /**
     * 两个时间相差的秒数（a - b）
     */
    public static long GetDateCompareSeconds(Date a, Date b) {
        // Integer division drops the fraction toward zero: 1500 ms gives 1, and -1500 ms gives -1.
        return (a.getTime() - b.getTime()) / 1000;
    }

    public static Date getHourMinDate(Date d) {
        // Truncating to HOUR_OF_DAY zeroes the minutes, seconds and milliseconds, e.g. 10:47:12
        // becomes 10:00:00.000.
        return DateUtils.truncate(d, Calendar.HOUR_OF_DAY);
    }

    public static Date getHourMaxDate(Date d) {
        return lastMillis(DateUtils.addHours(getHourMinDate(d), 1));
    }

    public static Date getDayMinDate(Date d) {
        return DateUtils.truncate(d, Calendar.DATE);
    }

    public static Date getDayMaxDate(Date d) {
        return lastMillis(DateUtils.addDays(getDayMinDate(d), 1));
    }

    public static Date getWeekMinDate(Date d) {
        // Steps back by the weekday code: for a Wednesday (code 2) at 15:00, the day start minus
        // two days is Monday 00:00.
        return DateUtils.addDays(getDayMinDate(d), -WeekTypeEnum.getWeekType(d).getCode());
    }

    public static Date getWeekMaxDate(Date d) {
        // Monday 00:00 plus one week minus one millisecond gives Sunday 23:59:59.999.
        return lastMillis(DateUtils.addWeeks(getWeekMinDate(d), 1));
    }

    public static Date getMonthMinDate(Date d) {
        return DateUtils.truncate(d, Calendar.MONTH);
    }

    public static Date getMonthMaxDate(Date d) {
        // Adding a month to the first day copes with months of 28 to 31 days: the first of
        // February gives February's last day at 23:59:59.999.
        return lastMillis(DateUtils.addMonths(getMonthMinDate(d), 1));
    }

    public static Date getYearMinMonthDate(Date d) {
        return DateUtils.truncate(d, Calendar.YEAR);
    }

    public static Date getYearMaxMonthDate(Date d) {
        return lastMillis(DateUtils.addYears(getYearMinMonthDate(d), 1));
    }

    public static LocalDate dateToLocalDate(Date d) {
        return Instant.ofEpochMilli(d.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static Date localDateToDate(LocalDate d) {
        // Uses midnight at the start of the LocalDate in the default zone.
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static Integer getHour(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).getHour();
    }

    /**
     * 下一周期开始前的最后一毫秒
     */
    private static Date lastMillis(Date nextPeriodStart) {
        return DateUtils.addMilliseconds(nextPeriodStart, -1);
    }
}
