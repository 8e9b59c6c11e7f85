/*
 * Plain holder for one parameter's validation settings: name, description, check types and their
 * messages, example and format, numeric bounds, length, patterns, enum type and the emoji and enum
 * check flags.
 */
package com.selvavel.subway_platform.web.common.componet.handler.bean;

import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;
import com.selvavel.subway_platform.web.common.componet.annotation.Pattern;

import lombok.Data;

/**
 * ParamField注解属性的副本（remark除外）
 */
@Data
public class ParamFieldBean {
    private String name;
    private String desc;
    private CheckType[] checkType;
    private String[] message;
    private String example;
    private String format;
    private double max;
    private double min;
    private long length;
    private Class<?> infoCheck;
    private Pattern[] patterns;
    /**
     * A raw Enum bound, so the class of any enum can be stored here.
     */
    private Class<? extends Enum> enumType;
    private boolean checkEmoji;
    private boolean enumCheck;
}
