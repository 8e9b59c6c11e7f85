/*
 * Carries the input for simulating alarms: a required list of per-line monitor conditions, alarm
 * level and clear status constrained by enum types, minute offsets for the generation time, repeat
 * and continuity counts, and an optional generation time. The ParamField annotations attach a
 * description to each field; they mark lines as not null and not blank and bind alarmLevel and
 * alarmStatus to enums. Equality and hashing cover all nine fields, so two requests match only
 * when their nested MonitorConditionVo lists also match element by element.
 */
package com.selvavel.subway_alarm.request_vo;

import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_manager.enums.AlarmStatusEnum;
import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;

import java.util.Date;
import java.util.List;

/**
 * 告警的核心条件模拟请求对象类
 */
public class AlarmMonitorRequestVo {

    /**
     * 监控条件数组
     */
    @ParamField (desc = "核心条件", checkType = CheckType.NOT_NULL_AND_BLANK)
    private List<MonitorConditionVo> lines;

    /**
     * 告警级别, 多个用逗号拼接
     */
    @ParamField(desc = "告警级别,多个用逗号拼接", enumType = AlarmLevelCodeEnum.class)
    private String alarmLevel;

    /**
     * 消警状态
     */
    @ParamField(desc = "消警状态", enumType = AlarmStatusEnum.class)
    private Integer alarmStatus;

    /**
     * 消警模拟下告警发生的时间差,以分钟为单位
     */
    @ParamField(desc = "消警模拟下告警发生的时间差(即多少分钟之前)，即告警产生时间=当前服务器时间-告警时间差,以分钟为单位")
    private Integer disAlarmApartTime;

    /**
     * 是否允许重复次数模拟
     */
    @ParamField(desc = "是否允许重复次数模拟")
    private Boolean repeatCountEnable = false;

    /**
     * 产生告警的重复次数
     */
    @ParamField(desc = "重复次数")
    private Integer repeatCount;

    /**
     * 重复次数模拟下告警发生的时间差,以分钟为单位
     */
    @ParamField(desc = "重复次数模拟下告警发生的时间差(即多少分钟之前)，即告警产生时间=当前时间/界面的产生时间-告警时间差,以分钟为单位")
    private Integer repeatApartTime;

    /**
     * 连续次数
     */
    @ParamField(desc = "连续次数")
    private Integer continuityCount;

    /**
     * 产生时间
     */
    @ParamField(desc = "产生时间,不传使用当前时间")
    private Date generatorTime;

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object and
     * in its hash code.
     */
    public List<MonitorConditionVo> getLines() {
        return this.lines;
    }

    /**
     * One string that may hold several level codes joined by commas, unlike the single Integer
     * level in AlarmRecordRequestVo.
     */
    public String getAlarmLevel() {
        return this.alarmLevel;
    }

    public Integer getAlarmStatus() {
        return this.alarmStatus;
    }

    /**
     * Per its description, the offset counts minutes back from the server clock; a value of 30
     * places the alarm 30 minutes before the current server time.
     */
    public Integer getDisAlarmApartTime() {
        return this.disAlarmApartTime;
    }

    /**
     * Starts as false, but the setter accepts null, so callers must handle all three values.
     */
    public Boolean getRepeatCountEnable() {
        return this.repeatCountEnable;
    }

    public Integer getRepeatCount() {
        return this.repeatCount;
    }

    /**
     * Per its description, the offset is subtracted from the current time or from the supplied
     * generation time; with 10 and a generation time of 12:00, the alarm falls at 11:50.
     */
    public Integer getRepeatApartTime() {
        return this.repeatApartTime;
    }

    public Integer getContinuityCount() {
        return this.continuityCount;
    }

    /**
     * Null means no time was supplied, and the description says the current time is used in that
     * case; the Date returned is the stored instance.
     */
    public Date getGeneratorTime() {
        return this.generatorTime;
    }

    public void setLines(List<MonitorConditionVo> lines) {
        this.lines = lines;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmStatus(Integer alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setDisAlarmApartTime(Integer disAlarmApartTime) {
        this.disAlarmApartTime = disAlarmApartTime;
    }

    /**
     * Passing null here replaces the default false, and equals and hashCode then treat the field
     * as null.
     */
    public void setRepeatCountEnable(Boolean repeatCountEnable) {
        this.repeatCountEnable = repeatCountEnable;
    }

    public void setRepeatCount(Integer repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatApartTime(Integer repeatApartTime) {
        this.repeatApartTime = repeatApartTime;
    }

    public void setContinuityCount(Integer continuityCount) {
        this.continuityCount = continuityCount;
    }

    public void setGeneratorTime(Date generatorTime) {
        this.generatorTime = generatorTime;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the nine properties through their getters in declaration order and returns at
        // the first mismatch; two nulls count as equal.
        if (o == this) return true;
        if (!(o instanceof AlarmMonitorRequestVo)) return false;
        final AlarmMonitorRequestVo other = (AlarmMonitorRequestVo) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$lines = this.getLines();
        final Object other$lines = other.getLines();
        // List.equals compares sizes and then elements pairwise in order, so the same conditions
        // in another order are unequal.
        if (this$lines == null ? other$lines != null : !this$lines.equals(other$lines)) return false;
        final Object this$alarmLevel = this.getAlarmLevel();
        final Object other$alarmLevel = other.getAlarmLevel();
        if (this$alarmLevel == null ? other$alarmLevel != null : !this$alarmLevel.equals(other$alarmLevel))
            return false;
        final Object this$alarmStatus = this.getAlarmStatus();
        final Object other$alarmStatus = other.getAlarmStatus();
        if (this$alarmStatus == null ? other$alarmStatus != null : !this$alarmStatus.equals(other$alarmStatus))
            return false;
        final Object this$disAlarmApartTime = this.getDisAlarmApartTime();
        final Object other$disAlarmApartTime = other.getDisAlarmApartTime();
        if (this$disAlarmApartTime == null ? other$disAlarmApartTime != null : !this$disAlarmApartTime.equals(other$disAlarmApartTime))
            return false;
        final Object this$repeatCountEnable = this.getRepeatCountEnable();
        final Object other$repeatCountEnable = other.getRepeatCountEnable();
        if (this$repeatCountEnable == null ? other$repeatCountEnable != null : !this$repeatCountEnable.equals(other$repeatCountEnable))
            return false;
        final Object this$repeatCount = this.getRepeatCount();
        final Object other$repeatCount = other.getRepeatCount();
        if (this$repeatCount == null ? other$repeatCount != null : !this$repeatCount.equals(other$repeatCount))
            return false;
        final Object this$repeatApartTime = this.getRepeatApartTime();
        final Object other$repeatApartTime = other.getRepeatApartTime();
        if (this$repeatApartTime == null ? other$repeatApartTime != null : !this$repeatApartTime.equals(other$repeatApartTime))
            return false;
        final Object this$continuityCount = this.getContinuityCount();
        final Object other$continuityCount = other.getContinuityCount();
        if (this$continuityCount == null ? other$continuityCount != null : !this$continuityCount.equals(other$continuityCount))
            return false;
        final Object this$generatorTime = this.getGeneratorTime();
        final Object other$generatorTime = other.getGeneratorTime();
        // Date.equals compares millisecond instants, so two dates that differ only in milliseconds
        // are unequal.
        if (this$generatorTime == null ? other$generatorTime != null : !this$generatorTime.equals(other$generatorTime))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AlarmMonitorRequestVo;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds that field's hash, or 43 for
        // null; int overflow wraps silently, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $lines = this.getLines();
        // The list hash depends on every element's hashCode, so mutating the list while this
        // object sits in a hash set strands it in the wrong bucket.
        result = result * PRIME + ($lines == null ? 43 : $lines.hashCode());
        final Object $alarmLevel = this.getAlarmLevel();
        result = result * PRIME + ($alarmLevel == null ? 43 : $alarmLevel.hashCode());
        final Object $alarmStatus = this.getAlarmStatus();
        result = result * PRIME + ($alarmStatus == null ? 43 : $alarmStatus.hashCode());
        final Object $disAlarmApartTime = this.getDisAlarmApartTime();
        result = result * PRIME + ($disAlarmApartTime == null ? 43 : $disAlarmApartTime.hashCode());
        final Object $repeatCountEnable = this.getRepeatCountEnable();
        // Boolean false hashes to 1237, so the default false and an explicit null (43) produce
        // different hashes, just as equals tells them apart.
        result = result * PRIME + ($repeatCountEnable == null ? 43 : $repeatCountEnable.hashCode());
        final Object $repeatCount = this.getRepeatCount();
        result = result * PRIME + ($repeatCount == null ? 43 : $repeatCount.hashCode());
        final Object $repeatApartTime = this.getRepeatApartTime();
        result = result * PRIME + ($repeatApartTime == null ? 43 : $repeatApartTime.hashCode());
        final Object $continuityCount = this.getContinuityCount();
        result = result * PRIME + ($continuityCount == null ? 43 : $continuityCount.hashCode());
        final Object $generatorTime = this.getGeneratorTime();
        result = result * PRIME + ($generatorTime == null ? 43 : $generatorTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Nested lists print through their own toString, so every MonitorConditionVo appears
        // inline; null fields print as "null".
        return "AlarmMonitorRequestVo(lines=" + this.getLines() + ", alarmLevel=" + this.getAlarmLevel() + ", alarmStatus=" + this.getAlarmStatus() + ", disAlarmApartTime=" + this.getDisAlarmApartTime() + ", repeatCountEnable=" + this.getRepeatCountEnable() + ", repeatCount=" + this.getRepeatCount() + ", repeatApartTime=" + this.getRepeatApartTime() + ", continuityCount=" + this.getContinuityCount() + ", generatorTime=" + this.getGeneratorTime() + ")";
    }
}
