/*
 * Builds the column settings for a data class by reflecting over the fields it declares itself.
 */
package com.selvavel.subway_platform.utils.common.excel.core;

import com.selvavel.subway_platform.utils.common.excel.annotation.ExcelColumn;
import com.selvavel.subway_platform.utils.common.excel.bean.Column;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/**
 * 将数据类字段上的@ExcelColumn转为列设置
 */
public class ColumnConvert {

    /**
     * 获取列设置，按列号（从1开始）排序
     */
    public static Map<Integer, Column> getColumnMap(Class clazz) {
        // A TreeMap keeps the entries sorted by column index; inherited fields are not scanned,
        // and two fields with the same index leave only one entry.
        Map<Integer, Column> columnMap = new TreeMap<>();
        for (Field field : clazz.getDeclaredFields()) {
            ExcelColumn excelColumn = field.getAnnotation(ExcelColumn.class);
            if (excelColumn == null) {
                continue;
            }
            Column column = new Column();
            column.setIndex(excelColumn.index());
            column.setName(excelColumn.name());
            column.setWidth(excelColumn.width());
            column.setWriteRender(excelColumn.writeRender());
            columnMap.put(excelColumn.index(), column);
        }
        return columnMap;
    }
}
