/*
 * Turns a column value into the string written to a cell.
 */
package com.selvavel.subway_platform.utils.common.excel.listener;

/**
 * 写渲染解析器
 */
public interface WriteRender<T> {
    String render(T column);
}
