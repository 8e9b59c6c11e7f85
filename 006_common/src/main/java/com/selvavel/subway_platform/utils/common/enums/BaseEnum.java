/*
 * Lets enums expose an integer code and a display message in one uniform way.
 */
package com.selvavel.subway_platform.utils.common.enums;

/**
 * 枚举基础接口
 */
public interface BaseEnum {

    int getCode();

    String getMessage();
}
