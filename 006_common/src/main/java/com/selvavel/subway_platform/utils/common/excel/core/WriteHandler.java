/*
 * Builds an .xls workbook from a list of records and writes it to a path. exportFile reads the
 * sheet, title and header settings for the record class, then sizes the columns, writes a merged
 * title row and a styled header row, and adds one row per record. Cell values come from reflection
 * on fields annotated with ExcelColumn, matched to columns by index. Each value can pass through a
 * WriteRender, and a RowListener can tint a row. The listener is instance state: an export
 * overload stores it before exportFile runs, and createRow reads it. Row numbers in the settings
 * are 1-based and are turned into POI's 0-based indexes.
 */
package com.selvavel.subway_platform.utils.common.excel.core;

import com.selvavel.subway_platform.utils.common.excel.annotation.ExcelColumn;
import com.selvavel.subway_platform.utils.common.excel.bean.CellSetting;
import com.selvavel.subway_platform.utils.common.excel.bean.Column;
import com.selvavel.subway_platform.utils.common.excel.bean.ExcelSetting;
import com.selvavel.subway_platform.utils.common.excel.bean.FontSetting;
import com.selvavel.subway_platform.utils.common.excel.bean.HeaderSetting;
import com.selvavel.subway_platform.utils.common.excel.bean.TitleSetting;
import com.selvavel.subway_platform.utils.common.excel.listener.RowListener;
import com.selvavel.subway_platform.utils.common.excel.listener.WriteRender;
import com.selvavel.subway_platform.utils.common.excel.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class WriteHandler {
    /**
     * Supplies the ExcelSetting for a record class: sheet name, title, header, start row and
     * column count.
     */
    private ExcelSettingReader excelSettingReader;
    /**
     * Read by createRow for each record; when it is null, every data cell gets the normal style.
     */
    private RowListener rowListener;

    public WriteHandler(ExcelSettingReader excelSettingReader) {
        this.excelSettingReader = excelSettingReader;
    }

    /**
     * 导出文件
     * @param filePath 文件路径
     * @param records 记录列表
     * @param clazz 数据类
     * @param rowListener 行事件监听器
     * @throws IOException IO异常
     */
    public File export(String filePath, List records, Class clazz,RowListener rowListener ) throws IOException {
        // The listener is kept on the instance for this export; the three-argument export
        // clears it.
        this.rowListener = rowListener;
        return exportFile(filePath, records, clazz);
    }
    public File export(String filePath, List records, Class clazz) throws IOException {
        // Clearing the field stops a listener stored by an earlier four-argument export from
        // tinting this export's rows.
        this.rowListener = null;
        return  exportFile(filePath, records, clazz);
    }

    /**
     * Steps run as column widths, title, header, then data rows. Data rows start on the row
     * after the header row. Returns the File for filePath after
     * FileUtil.generateFile has written the workbook.
     */
    public File exportFile(String filePath, List records, Class clazz) throws IOException {
        // Only returned to the caller; the workbook is written through FileUtil using the same
        // path string.
        File file = new File(filePath);
        ExcelSetting excelSetting=excelSettingReader.read(clazz);
        //得到要素的标题
        TitleSetting titleSetting= excelSetting.getTitle();
        //列设置
        Map<Integer, Column> columnMap = ColumnConvert.getColumnMap(clazz);
        //创建一个workbook
        HSSFWorkbook wb = new HSSFWorkbook();
        //创建一个sheet
        HSSFSheet sheet = wb.createSheet(excelSetting.getSheetName());
        //设置列宽
        columnWidthSetting(sheet,columnMap);
        //设置标题
        createTitle(sheet,wb,titleSetting,excelSetting.getColumnNum());
        //设置表头
        createHeader(sheet, wb,excelSetting.getStartRow(), columnMap,excelSetting.getHeaderSetting());
        //设置行
        createRow(wb,records,sheet,excelSetting.getStartRow(),columnMap);
        // The workbook goes to FileUtil only after the title, header and every data row have been
        // built in memory.
        FileUtil.generateFile(filePath, wb);
        return file;
    }

    /**
     * 设置列宽
     *
     * @param sheet
     * @param columnMap
     */
    private void columnWidthSetting(HSSFSheet sheet, Map<Integer, Column> columnMap) {
        //设置单位列的宽度
        columnMap.forEach((key, value) -> sheet.setColumnWidth(key - 1, value.getWidth() * 256));
    }

    /**
     * 创建标题
     *
     * @param sheet
     */
    private void createTitle(HSSFSheet sheet, HSSFWorkbook wb,TitleSetting titleSetting,int columnNumber) {
        //获取标题设置
        FontSetting fontSetting=titleSetting.getFontSetting();

        //创建标题
        HSSFRow titleRow = sheet.createRow(titleSetting.getStartRow()-1);
        //设置标题行高
        titleRow.setHeightInPoints(titleSetting.getHeight());

        //设置标题单元格式
        HSSFCellStyle titleStyle = wb.createCellStyle();
        //标题居中设置
        titleStyle.setAlignment((short) titleSetting.getAlignment());
        titleStyle.setVerticalAlignment((short) titleSetting.getVerticalAlignment());
        //设置标题背景颜色
        titleStyle.setFillForegroundColor((short) titleSetting.getForegroundColor());
        titleStyle.setFillPattern((short) titleSetting.getFillPattern());
        titleStyle.setWrapText(titleSetting.isWrapText());
        //设置标题字体
        HSSFFont titleFont = wb.createFont();

        titleFont.setBoldweight((short) fontSetting.getBoldWeight());//标题字体粗细
        //设置输出字体名称
        titleFont.setFontName(fontSetting.getFontName());
        titleFont.setFontHeightInPoints((short)fontSetting.getSize());
        //向标题样式设置字体
        titleStyle.setFont(titleFont);
        // The title text sits only in column 0, and the merged region added next spreads it across
        // the row.
        HSSFCell cell1 = titleRow.createCell(0);
        // The merge covers the title row from column 0 to columnNumber-1. For
        // example, columnNumber 5 merges columns 0 to 4.
        sheet.addMergedRegion(new CellRangeAddress(titleSetting.getStartRow()-1, titleSetting.getStartRow()-1, 0, columnNumber-1));
        cell1.setCellValue(titleSetting.getTitle());
        cell1.setCellStyle(titleStyle);
    }

    /**
     * 创建表头
     */
    public void createHeader (HSSFSheet sheet, HSSFWorkbook wb,int startRow, Map<Integer, Column> columnMap,HeaderSetting headerSetting) {

        // startRow is 1-based here, so the header goes on sheet row startRow-1 and createRow
        // starts data at index startRow; for example, startRow 3 puts the header on 0-based row 2
        // and the first record on row 3.
        HSSFRow row = sheet.createRow(startRow - 1);
        //设置表头行高
        row.setHeightInPoints(headerSetting.getHeight());
        // One style object is shared by every header cell, so only one header style is added to
        // the workbook.
        HSSFCellStyle style = wb.createCellStyle();
        style.setWrapText(headerSetting.isWrapText());
        // 自动换行 水平居中 上下居中
        style.setAlignment((short) 2);
        style.setVerticalAlignment((short) 1);

        style.setFillPattern((short) 1);
        style.setFillForegroundColor((short) headerSetting.getBackgroundColor());//设置背景色
        style.setBottomBorderColor((short) 8);
        style.setBorderBottom((short) 1);//下边框
        style.setBorderLeft((short) 1);//左边框
        style.setBorderRight((short) 1);//右边框
        style.setBorderTop((short) 1);//上边框

         //设置表头字体
        FontSetting fontSetting=headerSetting.getFontSetting();
        HSSFFont headerFont = wb.createFont();
        headerFont.setBoldweight((short) fontSetting.getBoldWeight());//表头字体粗细
        //设置输出字体名称
        headerFont.setFontName(fontSetting.getFontName());
        headerFont.setFontHeightInPoints((short)fontSetting.getSize());
        headerFont.setColor((short) fontSetting.getColor());
        //设置表头字体
        style.setFont(headerFont);

        columnMap.forEach((key, value) -> {
            // Header cells are placed by Column.getIndex(), while data cells use the map key, so
            // the two must agree for each header to sit above its data.
            HSSFCell cell = row.createCell(value.getIndex() - 1);
            cell.setCellValue(value.getName());
            cell.setCellStyle(style);
        });
        }

        // 创建内容
    public void createRow(HSSFWorkbook wb,List dataList, HSSFSheet sheet,int startRow, Map<Integer, Column> columnMap) {
        //设置每行单元格样式
        HSSFCellStyle zidonghuanhang = wb.createCellStyle();
        zidonghuanhang.setWrapText(true);// 自动换行
        zidonghuanhang.setVerticalAlignment((short) 1);// 垂直居中
        zidonghuanhang.setBottomBorderColor((short) 8);
        zidonghuanhang.setBorderBottom((short) 1);//下边框
        zidonghuanhang.setBorderLeft((short) 1);//左边框
        zidonghuanhang.setBorderRight((short) 1);//右边框
        zidonghuanhang.setBorderTop((short) 1);//上边框
        HSSFFont font = wb.createFont();
        font.setFontName("黑体");//黑体
        font.setFontHeightInPoints((short) 12);
        zidonghuanhang.setFont(font);

        // 0-based index of the first data row, one past the header row at startRow-1; it is
        // incremented once per record.
        int rowIndex = startRow;
        // The normal style is created once per sheet and a coloured style once per colour, all shared
        // by the data cells, because a workbook holds only a limited number of cell styles.
        HSSFCellStyle normalStyle = cellStyle(wb);
        Map<Short, HSSFCellStyle> customStyles = new HashMap<>();
        for (Object item : dataList) {
            HSSFRow row = sheet.createRow(rowIndex);
            CellSetting cellSetting =null;
            if (rowListener != null) {
                // The listener gets the 0-based sheet row, not the record's list position. The
                // first record is the row after the header.
                cellSetting=rowListener.row(rowIndex, item);
            }
            //设置行高
            row.setHeightInPoints(30f);
            // Copied into an effectively final local because the lambda below cannot capture
            // cellSetting, which is reassigned.
            CellSetting finalCellSetting = cellSetting;
            // A cell is made for each columnMap entry; a column with no matching annotated field
            // gets an empty string.
            columnMap.forEach((key, value) -> {
                HSSFCell datacell = row.createCell(key - 1);
                // Reflection runs again for every cell, and only fields declared on the record's
                // own class are seen, not inherited ones.
                Field[] fields = item.getClass().getDeclaredFields();
                Map<Integer, Object> data = getListValue(item, fields);
                //获取实际值
                Object v = data.get(key);
                // Dates become yyyy.MM.dd strings before any WriteRender runs, so a renderer on a
                // date column receives a String.
                if (v instanceof Date && v != null) {
                    SimpleDateFormat simpleDateFormat = null;
                    simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    v = simpleDateFormat.format(v);
                }
                //获取字段是否设置有写渲染器
                Class wirteRender = value.getWriteRender();
                // Void.class marks a column with no renderer. A renderer is created for each cell
                // through its no-argument constructor; if creating it or calling render throws,
                // the stack trace is printed and the unrendered value is kept.
                if(wirteRender!=Void.class) {
                    try {
                        WriteRender writeRender=(WriteRender) wirteRender.newInstance();
                        //获得格式化后的值
                        v=writeRender.render(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Every cell is written as text, so numbers appear as strings, and a null value
                // becomes an empty string.
                datacell.setCellValue(v == null ? "" : v.toString());
                if(finalCellSetting!=null&&finalCellSetting.getBackgroundColor()!=null) {
                    // Rows that return the same background colour share one style; a row with a
                    // different colour adds one more style to the map.
                    HSSFCellStyle customStyle = customStyles.computeIfAbsent(finalCellSetting.getBackgroundColor().shortValue(), color -> {
                        // Starts from the same base as normalStyle and adds a solid fill in the
                        // row's colour.
                        HSSFCellStyle colorStyle = cellStyle(wb);
                        colorStyle.setFillPattern((short) 1);
                        colorStyle.setFillForegroundColor(color);//设置背景色
                        return colorStyle;
                    });
                    datacell.setCellStyle(customStyle);
                }else{
                    // Used when there is no listener, when the listener returned null, or when it
                    // set no background colour.
                    datacell.setCellStyle(normalStyle);
                }
            });
            rowIndex++;
        }
    }

    /**
     * Base data-cell style with wrapping, centring and thin borders on all four sides; both
     * normalStyle and each coloured style are built from it.
     */
    private  HSSFCellStyle cellStyle(Workbook wb) {
        HSSFCellStyle cellStyle = (HSSFCellStyle) wb.createCellStyle();
        cellStyle.setWrapText(true);// 自动换行
        cellStyle.setVerticalAlignment((short) 1);// 垂直居中
        cellStyle.setAlignment((short) 2);// 水平居中
        cellStyle.setBottomBorderColor((short) 8);
        cellStyle.setBorderBottom((short) 1);//下边框
        cellStyle.setBorderLeft((short) 1);//左边框
        cellStyle.setBorderRight((short) 1);//右边框
        cellStyle.setBorderTop((short) 1);//上边框
        return cellStyle;
    }


    /**
     * 通过反射获取对象的值
     *
     * @param item(对象)
     * @param fields(对象属性)
     */
    public Map<Integer, Object> getListValue(Object item, Field[] fields) {
        // Maps ExcelColumn.index() to the field's value on item, skipping fields without the
        // annotation. If two fields share an index, the later one in the array wins. setAccessible
        // lets private fields be read; on an IllegalAccessException the trace is printed and that
        // field is left out.
        Map<Integer, Object> result = new HashMap<>();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                ExcelColumn column = field.getAnnotation(ExcelColumn.class);
                //跳过未标注列的字段
                if (column == null) {
                    continue;
                }
                Object val = field.get(item);
                result.put(column.index(), val);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
