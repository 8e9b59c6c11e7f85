/*
 * Holds a single nullable background colour value for a cell, with Lombok accessors.
 */
package com.selvavel.subway_platform.utils.common.excel.bean;

import lombok.Data;

/**
 * 单元格设置
 */
@Data
public class CellSetting {
    private Integer backgroundColor;
}
