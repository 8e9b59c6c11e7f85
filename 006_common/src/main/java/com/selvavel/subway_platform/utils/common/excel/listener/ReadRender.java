/*
 * Converts a cell's string, read from a sheet, into a typed value.
 */
package com.selvavel.subway_platform.utils.common.excel.listener;

/**
 * 读取解析器
 * @param <T>
 */
public interface ReadRender<T> {
     T render(String filedValue);
}
