/*
 * Holds the base packages to scan in one static array that ApiDocRegistrar fills at startup.
 */
package com.selvavel.subway_platform.web.common.doc.core;

public class AnnotationAttributes {
    /**
     * 需要扫描的基础包
     */
    public static String[] packages;
}
