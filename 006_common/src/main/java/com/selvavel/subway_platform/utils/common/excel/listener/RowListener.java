package com.selvavel.subway_platform.utils.common.excel.listener;

import com.selvavel.subway_platform.utils.common.excel.bean.CellSetting;

/**
 * 导出行监听器
 */
public interface RowListener<T> {
    /**
     * 渲染指定第几行单元格
     * @param rowIndex
     */
    CellSetting row(int rowIndex, T rowVo);
}
