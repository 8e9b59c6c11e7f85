/*
 * Runtime-visible annotation on types or methods that describes one documented data item;
 * ApiResponse gathers several of these in its items array.
 */
package com.selvavel.subway_platform.web.common.doc.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ApiDataItem {

    String value();

    String desc();

    // Stays false unless the item is flagged as a list.
    boolean isList() default false;

    Class<?> type();

    String example() default "";
}
