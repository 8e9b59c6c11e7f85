package com.selvavel.subway_platform.utils.common.excel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * excel列注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelColumn {

    /**
     * 列号（从1开始）
     */
    int index();

    /**
     * 表头名称
     */
    String name();

    /**
     * 读取时是否必填
     */
    boolean require() default false;

    /**
     * 列宽（字符数）
     */
    int width() default 20;

    /**
     * 写渲染器（WriteRender实现类），Void.class表示无
     */
    Class writeRender() default Void.class;

    /**
     * 读取解析器（ReadRender实现类），Void.class表示无
     */
    Class readRender() default Void.class;
}
