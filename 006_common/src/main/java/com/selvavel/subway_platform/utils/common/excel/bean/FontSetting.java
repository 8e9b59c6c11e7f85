/*
 * Font attributes that ExcelSettingReader fills with POI weight and colour indexes.
 */
package com.selvavel.subway_platform.utils.common.excel.bean;

import lombok.Data;

/**
 * 字体设置
 */
@Data
public class FontSetting {
    private int boldWeight;
    private String fontName;
    private int size;
    private int color;
}
