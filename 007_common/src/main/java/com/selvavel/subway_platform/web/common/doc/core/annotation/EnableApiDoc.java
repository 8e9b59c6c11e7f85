/*
 * Switch placed on a configuration class to bring in the documentation setup; its only attribute
 * names the packages to scan.
 */
package com.selvavel.subway_platform.web.common.doc.core.annotation;

import com.selvavel.subway_platform.web.common.doc.core.ApiDoc;
import com.selvavel.subway_platform.web.common.doc.core.ApiDocRegistrar;
import com.selvavel.subway_platform.web.common.doc.web.DocApiController;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Importing ApiDoc, ApiDocRegistrar and DocApiController registers the doc beans and pages and
 * fills AnnotationAttributes.packages.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import({ApiDoc.class, ApiDocRegistrar.class, DocApiController.class})
public @interface EnableApiDoc {

    // Left empty, ApiDocRegistrar falls back to the annotated class's package; listed packages are
    // stored exactly as given, duplicates included.
    String[] basePackages() default {};

}
