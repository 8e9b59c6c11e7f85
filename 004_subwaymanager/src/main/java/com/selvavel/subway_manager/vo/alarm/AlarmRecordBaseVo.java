/*
 * Holds one alarm record as a response object that the two subclasses below extend, each adding
 * only a device field of a different type. Lombok's @Data generates accessors, equals, hashCode
 * and toString, and callSuper = false leaves the inherited AlarmRelSimpleInfoVo fields out of
 * equals and hashCode.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_manager.enums.AlarmMisreportStatusEnum;
import com.selvavel.subway_manager.enums.AlarmStatusEnum;
import com.selvavel.subway_manager.vo.conf.AlarmRelSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.AlarmDetailSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.AlarmTypeSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.StationSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.UserSimpleInfo;
import com.selvavel.subway_platform.alarm.strategy.enums.AlarmAttentionStatusEnum;
import com.selvavel.subway_platform.alarm.strategy.enums.AlarmConfirmStatusEnum;
import com.selvavel.subway_platform.alarm.strategy.enums.AlarmHandledStatusEnum;
import com.selvavel.subway_platform.alarm.strategy.enums.AlarmShieldStatusEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * <p>
 * 告警记录表 告警记录表
 * </p >
 *
 * @description: 告警记录表 告警记录表
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AlarmRecordBaseVo extends AlarmRelSimpleInfoVo {
    /**
     * When fastjson serializes this object, id is written through LongToStringSerializer rather
     * than as a plain number.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> 数据标识")
    private Long id;

    @ApiJsonData(desc = "站点信息(可能为空)")
    private StationSimpleInfoVo station;

    @ApiJsonData(desc = "告警类型")
    private AlarmTypeSimpleInfoVo alarmType;

    @ApiJsonData(desc = "告警明细")
    private AlarmDetailSimpleInfoVo alarmDetail;

    @ApiJsonData(desc = "告警确认用户(未确认时为空)")
    private UserSimpleInfo alarmConfirmUser;

    @ApiJsonData(desc = "告警记录ID >>> 子系统提供方的告警记录Id(可能为空)")
    private String alarmRecordId;

    @ApiJsonData(desc = "告警位置")
    private String alarmLocation;

    /**
     * This is a raw Integer: enumType only links the code to AlarmLevelCodeEnum for documentation,
     * so nothing here rejects a value outside that enum.
     */
    @ApiJsonData(desc = "告警等级 >>> 关联告警级别的alarm_level_code", enumType = AlarmLevelCodeEnum.class)
    private Integer alarmLevel;

    @ApiJsonData(desc = "首次告警时间")
    private Date alarmFirstTime;

    @ApiJsonData(desc = "最后告警时间")
    private Date alarmEndTime;

    @ApiJsonData(desc = "告警恢复时间")
    private Date alarmRecoverTime;

    @ApiJsonData(desc = "重复告警次数")
    private Integer alarmRepeatCount;

    @ApiJsonData(desc = "告警确认时间")
    private Date alarmConfirmTime;

    /**
     * Like alarmLevel, these status flags are plain Integer codes whose meanings come from the
     * enum named in each annotation.
     */
    @ApiJsonData(desc = "是否系统自动确认", enumType = AlarmConfirmStatusEnum.class)
    private Integer isSystemConfirm;

    @ApiJsonData(desc = "消警状态", enumType = AlarmStatusEnum.class)
    private Integer isUnalarm;

    /**
     * Unlike its neighbours, this annotation has no desc, so the documented meaning comes only
     * from AlarmHandledStatusEnum.
     */
    @ApiJsonData(enumType = AlarmHandledStatusEnum.class)
    private Integer isHandled;

    @ApiJsonData(desc = "屏蔽状态", enumType = AlarmShieldStatusEnum.class)
    private Integer isShield;

    @ApiJsonData(desc = "关注状态", enumType = AlarmAttentionStatusEnum.class)
    private Integer isAttention;

    @ApiJsonData(desc = "是否误报", enumType = AlarmMisreportStatusEnum.class)
    private Integer isErrorAlarm;

    /**
     * This class does not compute the duration from the Date fields, so it holds only what the
     * caller sets.
     */
    @ApiJsonData(desc = "响应时间 >>> 从发生到确认的时间(单位：毫秒)")
    private Long responseTime;

    @ApiJsonData(desc = "更新时间(只在查询类接口返回,其余接口字段无效)")
    private Date updateTime;

    @ApiJsonData(desc = "数据产生时间(只在查询类接口返回,其余接口字段无效)")
    private Date createTime;

    @ApiJsonData(desc = "持续时间 >>> 从发生到消警的时间(单位：毫秒)")
    private Long spanTime;
}
