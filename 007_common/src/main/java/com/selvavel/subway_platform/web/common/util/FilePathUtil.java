/*
 * Resolves paths under an export folder in the working directory and makes sure their parent
 * folders exist.
 */
package com.selvavel.subway_platform.web.common.util;

import java.io.File;

public class FilePathUtil {

    /**
     * 导出文件根目录：工作目录下的export
     */
    private static final String BASE_PATH = System.getProperty("user.dir") + File.separator + "export";

    /**
     * 根据uri获取根目录下的文件，并创建其父目录
     */
    public static File getFile(String uri) {
        File file = new File(BASE_PATH, uri);
        // For uri "report/x.xlsx" this creates the export/report folder if missing; the file
        // itself is not created.
        file.getParentFile().mkdirs();
        return file;
    }
}
