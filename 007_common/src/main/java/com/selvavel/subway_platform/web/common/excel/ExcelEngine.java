/*
 * Reads uploaded spreadsheets into entity lists and writes entity lists out to files. It does this
 * by delegating to a ReadHandler and a WriteHandler, which share one settings reader.
 * readExcelFile first validates the upload with checkFile, then streams the file content and its
 * original name to the read handler.
 */
package com.selvavel.subway_platform.web.common.excel;

import com.selvavel.subway_platform.utils.common.excel.core.ExcelSettingReader;
import com.selvavel.subway_platform.utils.common.excel.core.ReadHandler;
import com.selvavel.subway_platform.utils.common.excel.core.WriteHandler;
import com.selvavel.subway_platform.utils.common.excel.listener.RowListener;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * excel读取引擎
 *
 */
public class ExcelEngine {

    private ReadHandler readHandler;
    private WriteHandler writeHandler;

    public ExcelEngine() {
        // One settings instance is created per engine and passed to both handlers, so reading and
        // writing use the same configuration.
        ExcelSettingReader excelSetting = new ExcelSettingReader();
        this.readHandler = new ReadHandler(excelSetting);
        this.writeHandler = new WriteHandler(excelSetting);
    }

    /**
     * Same as the three-argument export, but it also passes a RowListener through to the write
     * handler.
     */
    public File exportFile(String filePath, List records, Class clazz, RowListener rowListener) throws IOException {
        return writeHandler.export(filePath, records, clazz, rowListener);
    }

    public File exportFile(String filePath, List records, Class clazz) throws IOException {
        return writeHandler.export(filePath, records, clazz);
    }

    /**
     * 读取excel文件
     * @param file 需要读取的excel文件
     * @param clazz 数据对应的实体
     * @param <T> obj
     * @return 返回数据列表
     * @throws IOException excel文件读取异常
     * @throws IllegalAccessException 反射异常
     * @throws InstantiationException 数据转换异常
     */
    public <T> List<T> readExcelFile(MultipartFile file, Class<T> clazz) throws IOException,
            IllegalAccessException, InstantiationException {

        // Validation runs before the stream is opened. A null file or a non-spreadsheet name
        // therefore fails without any I/O.
        checkFile(file);
        // 获取文件的名字
        String fileName = file.getOriginalFilename();
        // Try-with-resources closes the upload stream whether the read handler returns or throws.
        try (InputStream is = file.getInputStream()) {
            return readHandler.readExcelFile(is, fileName, clazz);
        }
    }

    /**
     *  校验文件的准确性
     * @param file 客户端传来的文件
     */
    public void checkFile(MultipartFile file)  {
        //判断文件是否存在
        if(null==file){
            // A null file fails with a plain RuntimeException, not a BusinessException.
            throw new RuntimeException("文件不存在！");
        }
        //获取文件名
        String fileName=file.getOriginalFilename();
        //判断文件是否是excel文件
        if(!StringUtils.isEmpty(fileName) && !fileName.endsWith("xls") && !fileName.endsWith("xlsx")){
            // A name is rejected only if it is non-empty and ends in neither "xls" nor "xlsx". For
            // example, "data.csv" is rejected, while a null or empty name passes unchecked.
            throw new BusinessException(ResponseStatus.STATUS_FAIL.getCode(), fileName+"不是excel文件");
        }
    }
}
