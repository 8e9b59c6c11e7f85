/*
 * Runtime-retained annotation on types or fields that labels an operation with a classify group, a
 * value and an author, plus an optional remark and a finish flag that defaults to false.
 */
package com.selvavel.subway_platform.web.common.doc.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: 示例注解信息
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ApiOperation {

    String classify();

    String value();

    String author();

    String remark() default "";

    boolean finish() default false;
}
