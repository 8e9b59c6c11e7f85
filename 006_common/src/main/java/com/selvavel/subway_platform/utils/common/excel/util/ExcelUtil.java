/*
 * Opens a workbook from a stream, choosing the format from the file name's suffix.
 */
package com.selvavel.subway_platform.utils.common.excel.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil {

    /**
     * 获取Excel读取工作簿
     * @param is
     * @param  fileName
     * @return
     * @throws IOException
     */
    public static Workbook getWorkBook(InputStream is, String fileName) throws IOException {
        Workbook workbook = null ;
        // The check is case-sensitive: a name ending in neither xls nor xlsx, such as report.XLS
        // or data.csv, returns null.
        if(fileName.endsWith("xls")){
            workbook = new HSSFWorkbook(is);
        }else if(fileName.endsWith("xlsx")){
            workbook = new XSSFWorkbook(is);
        }
        return workbook;
    }
}
