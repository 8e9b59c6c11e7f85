/*
 * Carries shared alarm-statistics filters and resolves the time window a query covers. Its custom
 * setters take raw request values: integer codes become enums, and strings become lists through
 * MyStringUtils. Explicit startTime and endTime win. When both are absent, the getters derive the
 * window from date and timeDimension through TimeUtils, so those two setters must run first for a
 * derived window to exist.
 */
package com.selvavel.subway_manager.query.alarm_record;

import com.selvavel.subway_manager.enums.AlarmRecordStatGroupFiledEnum;
import com.selvavel.subway_manager.enums.AlarmRecordStatTimeDimensionEnum;
import com.selvavel.subway_platform.utils.common.TimeUtils;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 时间相关的查询参数
 * */

@Data
public class StatTimeQuery {

    //分组字段
    private AlarmRecordStatGroupFiledEnum groupByFiled;

    //路段
    private List<Integer> lineCodes;
    //车站
    private List<Integer> stationCodes;
    //系统
    private List<Integer> subSystemCodes;
    //告警等级
    private List<Integer> alarmLevels;
    //告警类型
    private List<String> alarmTypes;
    //告警详情
    private String alarmDetails;

    // 时间查询, 时间范围查询
    private Date startTime;
    /**
     * If only one of startTime and endTime is set, its getter returns it as is and the other
     * getter returns null; no window is derived.
     */
    private Date endTime;

    // 时间查询,某个周期查询
    // 时间
    private Date date;
    // 时间维度
    private AlarmRecordStatTimeDimensionEnum timeDimension;

    /**
     * Lombok generates no setter where a method of the same name exists, so binding goes through
     * this Integer form. A null code leaves the current value unchanged.
     */
    public void setGroupByFiled(Integer groupByFiled) {
        if (groupByFiled != null) {
            this.groupByFiled = AlarmRecordStatGroupFiledEnum.getEnum(groupByFiled);
        }
    }

    /**
     * The list setters take one string and store whatever MyStringUtils.strToIntegerList parses
     * from it.
     */
    public void setLineCodes(String lineCodes) {
        this.lineCodes = MyStringUtils.strToIntegerList(lineCodes);
    }

    public void setStationCodes(String stationCodes) {
        this.stationCodes = MyStringUtils.strToIntegerList(stationCodes);
    }

    public void setSubSystemCodes(String subSystemCodes) {
        this.subSystemCodes = MyStringUtils.strToIntegerList(subSystemCodes);
    }

    public void setAlarmLevels(String alarmLevels) {
        this.alarmLevels = MyStringUtils.strToIntegerList(alarmLevels);
    }

    public void setAlarmTypes(String alarmTypes) {
        this.alarmTypes = MyStringUtils.strToStringList(alarmTypes);
    }

    /**
     * A null date becomes the current instant, but only when this setter is actually called.
     */
    public void setDate(Date date) {
        if (date == null) {
            this.date = new Date();
        } else {
            this.date = date;
        }
    }

    /**
     * A null dimension defaults to DAY; other codes are mapped by getEnum.
     */
    public void setTimeDimension(Integer timeDimension) {
        if (timeDimension == null) {
            this.timeDimension = AlarmRecordStatTimeDimensionEnum.DAY;
        } else {
            this.timeDimension = AlarmRecordStatTimeDimensionEnum.getEnum(timeDimension);
        }
    }

    public Date getStartTime() {
        if (this.startTime == null && this.endTime == null) {
            return getStartTime(date, timeDimension);
        }
        return startTime;
    }

    public Date getEndTime() {
        if (this.startTime == null && this.endTime == null) {
            return getEndTime(date, timeDimension);
        }
        return endTime;
    }

    /**
     * Each dimension selects its TimeUtils lower-bound helper. A null or unmatched dimension
     * returns null, for example when setTimeDimension was never called.
     */
    private Date getStartTime(Date date, AlarmRecordStatTimeDimensionEnum timeDimension) {
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            return TimeUtils.getDayMinDate(date);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            return  TimeUtils.getWeekMinDate(date);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            return  TimeUtils.getMonthMinDate(date);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            // YEAR uses the MonthDate-named helper, unlike the other three dimensions.
            return  TimeUtils.getYearMinMonthDate(date);
        }
        return null;
    }

    /**
     * Mirrors getStartTime with the upper-bound helpers. It also returns null for an unmatched
     * dimension.
     */
    private Date getEndTime(Date date, AlarmRecordStatTimeDimensionEnum timeDimension) {
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            return TimeUtils.getDayMaxDate(date);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            return  TimeUtils.getWeekMaxDate(date);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            return  TimeUtils.getMonthMaxDate(date);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            return  TimeUtils.getYearMaxMonthDate(date);
        }
        return null;
    }

}
