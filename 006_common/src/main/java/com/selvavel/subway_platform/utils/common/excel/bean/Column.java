/*
 * Column settings that ColumnConvert fills from a field's @ExcelColumn: index, header name, width
 * and write renderer.
 */
package com.selvavel.subway_platform.utils.common.excel.bean;

import lombok.Data;

/**
 * 列设置
 */
@Data
public class Column {
    /**
     * 列号（从1开始）
     */
    private int index;
    private String name;
    /**
     * 列宽（字符数）
     */
    private int width;
    /**
     * 写渲染器，Void.class表示无
     */
    private Class writeRender;
}
