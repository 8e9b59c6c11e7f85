package com.selvavel.subway_platform.web.common.excel;

/**
 * excel uri 封装工具类
 *
 */
public class ExcelUriUtil {
    /**
     * 封装uri
     *
     * @param fileName 系统默认excel文件名
     * @param uri      自定义路径分组
     * @return 拼接后的文件路径
     */
    public static String url(String fileName, String... uri) {
        // Example: url("report", "a", "b") gives "/a/b/report" followed by the current millis and
        // ".xls". With no uri it gives "/report<millis>.xls".
        StringBuilder path = new StringBuilder();
        for (String s : uri) {
            path.append("/").append(s);
        }
        // The suffix is always ".xls", and the millis suffix keeps repeated exports distinct.
        path.append("/").append(fileName).append(System.currentTimeMillis()).append(".xls");
        return path.toString();
    }

}
