/*
 * Header row style: height in points, text wrapping, background colour index and font.
 */
package com.selvavel.subway_platform.utils.common.excel.bean;

import lombok.Data;

/**
 * 表头设置
 */
@Data
public class HeaderSetting {
    private float height;
    private boolean wrapText;
    private int backgroundColor;
    private FontSetting fontSetting;
}
