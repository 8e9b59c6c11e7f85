package com.selvavel.subway_platform.utils.common.excel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * excel数据类注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Excel {

    /**
     * 标题合并的列数
     */
    int columnNum();

    /**
     * 表头所在行（从1开始）
     */
    int startRow();

    /**
     * 标题
     */
    String title() default "";

    /**
     * sheet名称
     */
    String sheetName() default "sheet1";
}
