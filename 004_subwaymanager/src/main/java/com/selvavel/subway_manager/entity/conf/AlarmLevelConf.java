/*
 * Holds one alarm level's display and alert settings as a MyBatis-Plus entity mapped to table
 * alarm_level_conf, with each field bound to its column by @TableField. Lombok generates the
 * accessors, equals/hashCode, toString, both constructors and a builder, so the no-args
 * constructor stays available for the framework to create rows while code can use the builder. The
 * id uses the ID_WORKER strategy, so the framework generates a Long key on insert when none is
 * set. The updateTime field is marked for automatic fill on both insert and update. The on/off
 * switches are kept as Integer columns rather than booleans, so they may be null.
 */
package com.selvavel.subway_manager.entity.conf;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 告警级别配置
 * </p>
 *
 * @Data :注解在类上; 提供类所有属性的 getting 和 setting 方法, 此外还提供了equals、canEqual、hashCode、toString 方法
 * @AllArgsConstructor :注解在类上;提供类的全参构造
 * @NoArgsConstructor: 注解在类上;提供类的无参构造
 * @Builder：注解在类上;为类提供一个构造器
 *
 **/
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@TableName("alarm_level_conf")
public class AlarmLevelConf implements Serializable {

    /**
     * Fixed at 1L so the serialized form stays stable; changing it makes instances serialized
     * under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 告警级别编码
     */
    @TableField("alarm_level_code")
    private Integer alarmLevelCode;

    /**
     * 告警级别名称
     */
    @TableField("alarm_level_name")
    private String alarmLevelName;

    /**
     * 告警级别颜色
     */
    @TableField("alarm_level_color")
    private String alarmLevelColor;

    /**
     * 告警级别logo地址
     */
    @TableField("alarm_level_logo_path")
    private String alarmLevelLogoPath;

    /**
     * 是否播放声音
     */
    @TableField("is_play_voice")
    private Integer isPlayVoice;

    /**
     * 告警级别声音地址
     */
    @TableField("alarm_level_voice_path")
    private String alarmLevelVoicePath;

    /**
     * 播放声音间隔时间
     */
    @TableField("play_voice_interval_time")
    private Integer playVoiceIntervalTime;

    /**
     * 是否持续播放声音
     */
    @TableField("is_continuous_play_voice")
    private Integer isContinuousPlayVoice;

    /**
     * 是否播放光警
     */
    @TableField("is_play_light_alarm")
    private Integer isPlayLightAlarm;

    /**
     * 播放光警时间
     */
    @TableField("play_light_alarm_time")
    private Integer playLightAlarmTime;

    /**
     * 是否告警升级
     */
    @TableField("is_alarm_upgrade_level")
    private Integer isAlarmUpgradeLevel;

    /**
     * 告警升级时间
     */
    @TableField("alarm_upgrade_level_time")
    private Integer alarmUpgradeLevelTime;

    /**
     * 告警升级次数
     */
    @TableField("alarm_upgrade_level_count")
    private Integer alarmUpgradeLevelCount;

    /**
     * 更新时间
     */
    @TableField(value = "update_time",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;


}
