/*
 * Row model for alarm detail entries in a spreadsheet, read through the shared Excel annotations.
 * Each field is bound to a sheet column by its index, and Lombok's @Data supplies the accessors
 * the mapping uses.
 */
package com.selvavel.subway_manager.excel;

import com.selvavel.subway_platform.utils.common.excel.annotation.Excel;
import com.selvavel.subway_platform.utils.common.excel.annotation.ExcelColumn;
import lombok.Data;

@Excel(columnNum = 2, startRow = 2)
@Data
public class EAlarmDetail {
    
    /**
     * The first four columns are marked required; the reason and handling suggestion columns may
     * be left blank.
     */
    @ExcelColumn(index = 1, name = "所属的告警类型码", require = true)
    private String typeCode;
    
    @ExcelColumn(index = 2, name = "告警明细码", require = true)
    private String detailCode;
    
    @ExcelColumn(index = 3, name = "明细说明", require = true)
    private String detail;
    
    @ExcelColumn(index = 4, name = "告警等级", require = true)
    private String level;
    
    @ExcelColumn(index = 5, name = "告警原因")
    private String reason;
    
    @ExcelColumn(index = 6, name = "处置建议")
    private String handleSuggestion;
}
