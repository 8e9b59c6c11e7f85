/*
 * Title row style and text; the alignment, fill and colour fields hold POI CellStyle and
 * IndexedColors values set by ExcelSettingReader.
 */
package com.selvavel.subway_platform.utils.common.excel.bean;

import lombok.Data;

/**
 * 标题设置
 */
@Data
public class TitleSetting {
    private FontSetting fontSetting;
    /**
     * 标题所在行（从1开始）
     */
    private int startRow;
    private float height;
    private int alignment;
    private int verticalAlignment;
    private int foregroundColor;
    private int fillPattern;
    private boolean wrapText;
    private String title;
}
