/*
 * Runtime-retained marker for types or fields with an optional string value that defaults to
 * empty; @Inherited lets a class-level use pass to subclasses.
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
public @interface ApiDataType {

    String value() default "";

}
