/*
 * Sheet-level settings that ExcelSettingReader builds from a class's @Excel annotation plus
 * default title and header styles.
 */
package com.selvavel.subway_platform.utils.common.excel.bean;

import lombok.Data;

/**
 * excel设置
 */
@Data
public class ExcelSetting {
    private TitleSetting title;
    private String sheetName;
    private int columnNum;
    /**
     * 表头所在行（从1开始）
     */
    private int startRow;
    private HeaderSetting headerSetting;
}
