/*
 * Writes a POI workbook to a file path, creating any missing parent folders first and closing the
 * output stream even when writing fails.
 */
package com.selvavel.subway_platform.utils.common.excel.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * excel文件工具类
 */
public class FileUtil {

    /**
     * 将工作簿写入指定路径，父目录不存在时创建
     */
    public static void generateFile(String filePath, Workbook workbook) throws IOException {
        File file = new File(filePath);
        // A bare file name such as "a.xlsx" has no parent, so no folder is made and the file lands
        // in the working directory; an existing file is overwritten.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            workbook.write(os);
        }
    }
}
