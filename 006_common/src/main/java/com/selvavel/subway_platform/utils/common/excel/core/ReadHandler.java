/*
 * Reads the first sheet of an .xls or .xlsx file into a list of data-class objects, one per
 * non-blank row below the header. Columns map to fields by their @ExcelColumn index, and the
 * header position comes from ExcelSettingReader. Each trimmed cell text is converted with a read
 * renderer or with fastjson TypeUtils. Rows with no values are skipped, and a missing required
 * value stops the whole read.
 */
package com.selvavel.subway_platform.utils.common.excel.core;

import com.alibaba.fastjson.util.TypeUtils;
import com.selvavel.subway_platform.utils.common.excel.annotation.ExcelColumn;
import com.selvavel.subway_platform.utils.common.excel.listener.ReadRender;
import com.selvavel.subway_platform.utils.common.excel.util.ExcelUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * 读取excel第一个sheet的数据行（表头的下一行起）为带@ExcelColumn字段的数据类，与WriteHandler导出的格式对应
 */
public class ReadHandler {
    private ExcelSettingReader excelSettingReader;

    public ReadHandler(ExcelSettingReader excelSettingReader) {
        this.excelSettingReader = excelSettingReader;
    }

    /**
     * 读取excel文件
     * @param is 文件流
     * @param fileName 文件名（以xls或xlsx结尾）
     * @param clazz 数据类
     * @return 数据列表，空白行跳过
     */
    public <T> List<T> readExcelFile(InputStream is, String fileName, Class<T> clazz) throws IOException,
            IllegalAccessException, InstantiationException {
        int startRow = excelSettingReader.read(clazz).getStartRow();
        // Keys are 1-based column indexes; setAccessible lets private fields be written later on.
        Map<Integer, Field> fieldMap = new LinkedHashMap<>();
        for (Field field : clazz.getDeclaredFields()) {
            ExcelColumn column = field.getAnnotation(ExcelColumn.class);
            if (column != null) {
                field.setAccessible(true);
                fieldMap.put(column.index(), field);
            }
        }
        List<T> list = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        // ExcelUtil picks the workbook type from the file name; try-with-resources closes the
        // workbook even when a row fails.
        try (Workbook workbook = ExcelUtil.getWorkBook(is, fileName)) {
            // Always the first sheet; the sheetName in @Excel is not consulted here.
            Sheet sheet = workbook.getSheetAt(0);
            // startRow为表头行号（从1开始），作为从0开始的下标即为第一条数据行
            for (int i = startRow; i <= sheet.getLastRowNum(); i++) {
                Row row = sheet.getRow(i);
                Map<Field, String> values = new LinkedHashMap<>();
                fieldMap.forEach((index, field) -> {
                    // DataFormatter returns the text as Excel displays it, so a numeric cell
                    // holding 1 reads as "1"; a missing row or cell gives empty text.
                    String value = row == null ? "" : formatter.formatCellValue(row.getCell(index - 1)).trim();
                    if (!value.isEmpty()) {
                        values.put(field, value);
                    }
                });
                // Because emptiness is checked before the required rule, blank rows are skipped
                // instead of failing on required columns.
                if (values.isEmpty()) {
                    continue;
                }
                T item = clazz.newInstance();
                for (Field field : fieldMap.values()) {
                    ExcelColumn column = field.getAnnotation(ExcelColumn.class);
                    String value = values.get(field);
                    if (value == null) {
                        if (column.require()) {
                            // i is 0-based, so i + 1 is the row number a user sees, e.g. index 3
                            // is reported as row 4.
                            throw new IllegalArgumentException(String.format("第%d行【%s】不能为空", i + 1, column.name()));
                        }
                        continue;
                    }
                    field.set(item, convert(value, field, column));
                }
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 有读取解析器时由解析器转换；否则按字段类型转换，日期按导出格式yyyy.MM.dd解析
     */
    private Object convert(String value, Field field, ExcelColumn column) throws IllegalAccessException, InstantiationException {
        // A new renderer instance is created for every cell value it converts.
        if (column.readRender() != Void.class) {
            return ((ReadRender) column.readRender().newInstance()).render(value);
        }
        if (field.getType() == Date.class) {
            return TypeUtils.castToDate(value, "yyyy.MM.dd");
        }
        // Other types go through fastjson TypeUtils, e.g. the text "12" in an Integer field
        // becomes 12.
        return TypeUtils.castToJavaBean(value, field.getType());
    }
}
