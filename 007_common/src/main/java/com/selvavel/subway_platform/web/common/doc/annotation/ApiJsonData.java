/*
 * Runtime-retained annotation on types or fields that holds documentation metadata for one JSON
 * field: description, format, example, a required flag and an enum type.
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
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ApiJsonData {

    String desc() default "";

    String format() default "";

    String example() default "";

    boolean require() default false;

    // Defaults to Enum.class itself when no enum is set; the raw Enum bound is why rawtypes
    // warnings are suppressed.
    @SuppressWarnings("rawtypes")
    Class<? extends Enum> enumType() default Enum.class;

}
