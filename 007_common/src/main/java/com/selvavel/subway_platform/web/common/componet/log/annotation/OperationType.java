/*
 * Operation kinds, ADD or DELETE, given to @OperationLog.
 */
package com.selvavel.subway_platform.web.common.componet.log.annotation;

/**
 * 操作类型
 */
public enum OperationType {
    ADD, DELETE
}
