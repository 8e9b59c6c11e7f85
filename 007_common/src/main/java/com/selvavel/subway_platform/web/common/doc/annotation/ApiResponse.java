/*
 * Runtime-retained annotation on types or methods that lists a response's data items, each one an
 * ApiDataItem with its own name, description and type.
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
public @interface ApiResponse {

    ApiDataItem[] items();
}
