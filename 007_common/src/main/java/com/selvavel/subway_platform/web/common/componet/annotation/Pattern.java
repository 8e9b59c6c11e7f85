package com.selvavel.subway_platform.web.common.componet.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 正则表达式注释
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Pattern {

    /**
     * 正则表达式
     */
    String pattern() default "";

    /**
     * 错误提示语
     */
    String message() default "";

}
