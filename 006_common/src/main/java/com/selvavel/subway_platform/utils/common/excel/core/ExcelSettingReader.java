/*
 * Turns a class's @Excel annotation into an ExcelSetting: the sheet name, merged column count and
 * header row come from the annotation, while the title and header styles are fixed defaults. Each
 * call builds new setting objects, and ReadHandler uses only their startRow.
 */
package com.selvavel.subway_platform.utils.common.excel.core;

import com.selvavel.subway_platform.utils.common.excel.annotation.Excel;
import com.selvavel.subway_platform.utils.common.excel.bean.ExcelSetting;
import com.selvavel.subway_platform.utils.common.excel.bean.FontSetting;
import com.selvavel.subway_platform.utils.common.excel.bean.HeaderSetting;
import com.selvavel.subway_platform.utils.common.excel.bean.TitleSetting;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * 读取数据类的@Excel注解，生成excel设置（标题、表头使用默认样式）
 */
public class ExcelSettingReader {

    private static final String FONT_NAME = "宋体";

    public ExcelSetting read(Class clazz) {
        // The class must carry @Excel; otherwise excel is null and excel.title() throws
        // NullPointerException.
        Excel excel = (Excel) clazz.getAnnotation(Excel.class);

        TitleSetting title = new TitleSetting();
        title.setFontSetting(font(16, IndexedColors.BLACK.getIndex()));
        // The title always sits on row 1, above the header row given by the annotation's startRow.
        title.setStartRow(1);
        title.setHeight(30f);
        title.setAlignment(CellStyle.ALIGN_CENTER);
        title.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        title.setForegroundColor(IndexedColors.WHITE.getIndex());
        title.setFillPattern(CellStyle.NO_FILL);
        title.setTitle(excel.title());

        HeaderSetting header = new HeaderSetting();
        header.setHeight(25f);
        header.setWrapText(true);
        header.setBackgroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        header.setFontSetting(font(12, IndexedColors.BLACK.getIndex()));

        ExcelSetting setting = new ExcelSetting();
        setting.setTitle(title);
        setting.setSheetName(excel.sheetName());
        setting.setColumnNum(excel.columnNum());
        setting.setStartRow(excel.startRow());
        setting.setHeaderSetting(header);
        return setting;
    }

    private FontSetting font(int size, int color) {
        FontSetting font = new FontSetting();
        // Title and header fonts are both bold and black; only the size differs, 16 for the title
        // and 12 for the header.
        font.setBoldWeight(Font.BOLDWEIGHT_BOLD);
        font.setFontName(FONT_NAME);
        font.setSize(size);
        font.setColor(color);
        return font;
    }
}
