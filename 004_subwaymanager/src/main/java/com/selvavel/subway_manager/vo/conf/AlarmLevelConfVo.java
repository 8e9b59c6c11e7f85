package com.selvavel.subway_manager.vo.conf;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

/**
 * @ClassName AlarmLevelConfVo
 * @Description 告警级别配置vo
 **/
@Data
public class AlarmLevelConfVo {

    /**
     * 信息ID
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "信息ID")
    private Long id;

    /**
     * 告警级别code(只查询)
     */
    @ApiJsonData(desc = "告警级别code(只查询)", enumType = AlarmLevelCodeEnum.class)
    private Integer alarmLevelCode;

    /**
     * 告警级别名称(只查询)
     */
    @ApiJsonData(desc = "告警级别名称(只查询)")
    private String alarmLevelName;

    /**
     * 告警级别颜色
     */
    @ApiJsonData(desc = "告警级别颜色")
    private String alarmLevelColor;

    /**
     * 告警级别logo文件路径
     */
    @ApiJsonData(desc = "告警级别logo文件路径")
    private String alarmLevelLogoPath;

    /**
     * 是否播放告警声音 >>> 0-否，1-是，默认0
     */
    @ApiJsonData(desc = "是否播放告警声音 >>> 0-否，1-是，默认0")
    private Integer isPlayVoice;

    /**
     * 告警级别声音播报文件路径
     */
    @ApiJsonData(desc = "告警级别声音播报文件路径")
    private String alarmLevelVoicePath;

    /**
     * 声音播放间隔时间 >>> 秒为单位
     */
    @ApiJsonData(desc = "声音播放间隔时间 >>> 秒为单位")
    private Integer playVoiceIntervalTime;

    /**
     * 是否连续播放告警声音 >>> 0-否，1-是，默认0
     */
    @ApiJsonData(desc = "是否连续播放告警声音 >>> 0-否，1-是，默认0")
    private Integer isContinuousPlayVoice;

    /**
     * 是否联动告警 >>> 0-否，1-是，默认0
     */
    @ApiJsonData(desc = "是否联动告警 >>> 0-否，1-是，默认0")
    private Integer isPlayLightAlarm;

    /**
     * 声光告警播放停止时间 >>> 秒为单位
     */
    @ApiJsonData(desc = "声光告警播放停止时间 >>> 秒为单位")
    private Integer playLightAlarmTime;

    /**
     * 是否允许告警升级 >>> 0-否，1-是，默认0
     */
    @ApiJsonData(desc = "是否允许告警升级 >>> 0-否，1-是，默认0")
    private Integer isAlarmUpgradeLevel;

    /**
     * 告警升级规定发生时间范围内 >>> 分钟为单位
     */
    @ApiJsonData(desc = "告警升级规定发生时间范围内 >>> 分钟为单位")
    private Integer alarmUpgradeLevelTime;

    /**
     * 多少次升级
     */
    @ApiJsonData(desc = "多少次升级")
    private Integer alarmUpgradeLevelCount;

    /**
     * 更新时间 >>> 新增/修改时间
     */
    @ApiJsonData(desc = "更新时间 >>> 新增/修改时间")
    private Date updateTime;

}
