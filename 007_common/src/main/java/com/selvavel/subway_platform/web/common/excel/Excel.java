package com.selvavel.subway_platform.web.common.excel;

import com.selvavel.subway_platform.utils.common.LoggerUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 客户端excel文件的操作类
 *
 */
public class Excel {

    /**
     * One engine, shared by every caller of the singleton.
     */
    private ExcelEngine excelEngine;

    /**
     * 初始化excel文件管理类
     */
    private Excel() {
        excelEngine = new ExcelEngine();
    }

    /**
     * 用类的静态内部类，实现懒加载
     */
    private static class ExcelHolder {
        /**
         * The JVM initialises this holder once, on the first getInstance call, which makes
         * creation lazy and thread-safe.
         */
        private static Excel excel = new Excel();
    }

    /**
     * 提供获取Excel类的实例化对象
     * @return Excel类
     */
    public static Excel getInstance() {
        return ExcelHolder.excel;
    }

    /**
     * 用来读取一个客户端上传的excel文件数据
     * @param file 客户端文件流
     * @param clazz 数据实体类（必须包含注解）
     * @param <T> 数据实体类型
     * @return 所读取的数据列表
     */
    public <T> List<T> read(MultipartFile file, Class<T> clazz) {
        // Any failure, including a BusinessException from checkFile, reaches callers as a plain
        // RuntimeException that keeps only the message text.
        try {
            return excelEngine.readExcelFile(file, clazz);
        } catch (Exception e) {
            throw new RuntimeException(String.format("读取excel文件失败，错误信息【%s】", LoggerUtil.getExceptionMessage(e)));
        }
    }

    /**
     * 导出指定数据为excel文件
     * @param filePath 绝对路径
     * @param records 数据
     * @param clazz 数据实体类
     * @return file对象
     */
    public File export(String filePath, List records, Class clazz) {
        // Only IOException is wrapped; other runtime exceptions propagate unchanged.
        try {
            return excelEngine.exportFile(filePath, records, clazz);
        } catch (IOException e) {
            throw new RuntimeException(String.format("导出excel文件失败，错误信息【%s】", LoggerUtil.getExceptionMessage(e)));
        }
    }
}
