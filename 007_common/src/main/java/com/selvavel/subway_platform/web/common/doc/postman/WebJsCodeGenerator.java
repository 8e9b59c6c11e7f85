/*
 * Writes one JavaScript module per scanned API class into the code directory under rootPath, each
 * exporting a POST wrapper per API item. generatorCode scans the package and stops with a logged
 * error when nothing is found. Otherwise, for each ApiData it builds an import header plus one
 * commented export per ApiItem and writes them to a file named after the ApiData with a .js
 * suffix.
 */
package com.selvavel.subway_platform.web.common.doc.postman;

import com.selvavel.subway_platform.utils.common.FileWriterUtil;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.doc.bean.ApiData;
import com.selvavel.subway_platform.web.common.doc.bean.ApiItem;
import com.selvavel.subway_platform.web.common.doc.core.ApiEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WebJsCodeGenerator {


    public void generatorCode(String apiPackageName, String rootPath) throws Exception {
        ApiEngine apiEngine = new ApiEngine(false);
        List<ApiData> apiDataList = new ArrayList<>();
        apiDataList.addAll(apiEngine.scanApi(apiPackageName));

        //1.判断有没有添加注解类,若没有,则直接返回
        if (ListUtil.isListNullAndEmpty(apiDataList)) {
            LoggerUtil.error("没有添加api注解,生成文档失败.");
            return;
        }
        FileWriterUtil fileWriterUtil = new FileWriterUtil();
        File codeDir = fileWriterUtil.createFile(rootPath, "code");
        // 遍历每个api
        apiDataList.forEach(apiData -> {
            // 得到这个类下的所有方法
            List<ApiItem> apiItems1 = apiData.getApiItems();
            File file = new File(codeDir.getPath() + "/" + apiData.getName() + ".js");// 定义File类对象
            if (!file.exists()) {
                try {
                    file.createNewFile();// 创建文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A single-element array lets the lambda below append to the text; it is created per
            // class, so each file holds only that class's exports.
            final String[] files = {""};
            String heads = "import {\n" +
                    "  postRequest,\n" +
                    "} from \"@/plugins/axios\";\n" +
                    "\n" +
                    "const baseUrl = \"/api/\";";
            apiItems1.forEach(temp -> {
                String comment = "\n/**" + "\n";//换行符
                comment += "*" + temp.getApiDesc() + "\n";
                comment += "*/" + "\n";
                String template = "\n" +
                        "export const %s = (params) => postRequest(`${baseUrl}%s`, params);\n";
                // For className getUser and apiName user/get this yields export const getUser =
                // (params) => postRequest(`${baseUrl}user/get`, params); with baseUrl coming from
                // the header text.
                String data = String.format(template, temp.getClassName(), temp.getApiName());
                comment += data;
                files[0] += comment;
            });
            FileWriterUtil.WriterFile(file, heads + files[0]);
        });
    }

}
