/*
 * Builds a Postman collection file, import.json, from the API classes that ApiEngine finds in a
 * package. generatorJson scans the package and stops with a logged error when nothing is found.
 * Otherwise it turns each ApiData into a folder and each of its ApiItems into a request item. Each
 * request is filled by the ini helpers in turn: headers, then method, URL and description, then a
 * raw JSON body. The root, with the info from iniInfo, is serialized with fastjson and written
 * under the code directory of rootPath.
 */
package com.selvavel.subway_platform.web.common.doc.postman;

import com.alibaba.fastjson.JSON;
import com.selvavel.subway_platform.utils.common.FastJsonSerializerUtil;
import com.selvavel.subway_platform.utils.common.FileWriterUtil;
import com.selvavel.subway_platform.utils.common.JsonFormatTool;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.doc.bean.ApiData;
import com.selvavel.subway_platform.web.common.doc.bean.ApiItem;
import com.selvavel.subway_platform.web.common.doc.bean.RequestParam;
import com.selvavel.subway_platform.web.common.doc.core.ApiEngine;
import com.selvavel.subway_platform.web.common.doc.postman.entity.PostManJsonApi;
import com.selvavel.subway_platform.web.common.doc.postman.entity.PostManJsonBody;
import com.selvavel.subway_platform.web.common.doc.postman.entity.PostManJsonHeader;
import com.selvavel.subway_platform.web.common.doc.postman.entity.PostManJsonInfo;
import com.selvavel.subway_platform.web.common.doc.postman.entity.PostManJsonItem;
import com.selvavel.subway_platform.web.common.doc.postman.entity.PostManJsonRequest;
import com.selvavel.subway_platform.web.common.doc.postman.entity.PostManJsonRoot;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ApiConvertPostManJsonUtil {

    /**
     * Sent as the Authorization header value on every request built by iniHeads; it is not final,
     * so code in the same package can change it before generation.
     */
    String TOKEN = "your-auth-token";

    /**
     * Prefix joined directly to each item's apiName with no separator added, so an apiName of
     * user/list yields this prefix followed by user/list.
     */
    public static final String URL = "http://localhost:5001/subway_web/api/";

    /**
     * The scan runs before any file work, so an empty result leaves the directory and file
     * untouched; folder and request order follow the scanned list and each ApiData's items.
     */
    public void generatorJson(String apiPackageName, String rootPath) throws Exception {
        ApiEngine apiEngine = new ApiEngine(false);
        List<ApiData> apiDataList = new ArrayList<>();
        apiDataList.addAll(apiEngine.scanApi(apiPackageName));

        //1.判断有没有添加注解类,若没有,则直接返回
        if (ListUtil.isListNullAndEmpty(apiDataList)) {
            LoggerUtil.error("没有添加api注解,生成文档失败.");
            return;
        }
        FileWriterUtil fileWriterUtil = new FileWriterUtil();
        //创建code目录
        File codeDir = fileWriterUtil.createFile(rootPath, "code");
        //创建自动导入代码文件
        File file = new File(codeDir.getPath() + "/" + "import.json");// 定义File类对象
        // A failed createNewFile is only printed; execution continues and the final write still
        // targets this file.
        if (!file.exists()) {
            try {
                file.createNewFile();// 创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //构建根节点
        PostManJsonRoot postManJsonRoot = new PostManJsonRoot();
        //构建info
        iniInfo(postManJsonRoot);
        //构建api
        List<PostManJsonApi> apiList = new ArrayList<>();
        // Each ApiData becomes one folder named after it, with a fresh item list so folders never
        // share requests.
        apiDataList.forEach(apiData -> {
            List<PostManJsonItem> apiJsonItem = new ArrayList<>();
            PostManJsonApi postManJsonApi = new PostManJsonApi();
            List<ApiItem> apiItems = apiData.getApiItems();
            postManJsonApi.setName(apiData.getName());
            // 遍历这个类下的接口
            apiItems.forEach(apiItem -> {
                PostManJsonItem item = new PostManJsonItem();
                item.setName(apiItem.getApiDesc());
                //构建request对象
                PostManJsonRequest api = new PostManJsonRequest();
                //构建heads
                iniHeads(api);
                //构建url和method
                iniUrlAndName(api, apiItem.getApiName(), apiItem.getRemark());
                //构建body
                List<RequestParam> requestParams = apiItem.getRequestParams();
                // The request map, not the RequestParam list, fills the body, so this call
                // resolves to the Map overload of iniBody.
                iniBody(api, apiItem.getRequestMap());
                item.setRequest(api);
                apiJsonItem.add(item);
            });
            postManJsonApi.setItem(apiJsonItem);
            apiList.add(postManJsonApi);
        });
        //构建集合
        postManJsonRoot.setItem(apiList);
        //生成import.json
        FileWriterUtil.WriterFile(file, JSON.toJSONString(postManJsonRoot));
    }

    /**
     * Fills the collection header with a fixed name, id and schema reference; generatorJson calls
     * it once, before items are added.
     */
    public void iniInfo(PostManJsonRoot postManJsonRoot) {
        PostManJsonInfo info = new PostManJsonInfo();
        info.setName("subway_web_api");
        info.setPostmanId("your-postman-collection-id");
        info.setSchema("https://schema.getpostman.com/json/collection/v2.0.0/collection.json");
        postManJsonRoot.setInfo(info);
    }

    /**
     * A new list is built on each call, so every request gets its own three headers with key and
     * name holding the same text.
     */
    public void iniHeads(PostManJsonRequest postManJsonRequest) {
        List<PostManJsonHeader> headers = new ArrayList<>();
        PostManJsonHeader h1 = new PostManJsonHeader();
        h1.setKey("Content-Type");
        h1.setName("Content-Type");
        h1.setValue("application/json");
        h1.setType("text");
        headers.add(h1);
        PostManJsonHeader h2 = new PostManJsonHeader();
        h2.setKey("Authorization");
        h2.setName("Authorization");
        h2.setValue(TOKEN);
        h2.setType("text");
        headers.add(h2);
        PostManJsonHeader h3 = new PostManJsonHeader();
        h3.setKey("login_user_id");
        h3.setName("login_user_id");
        h3.setValue("your-login-user-id");
        h3.setType("text");
        headers.add(h3);
        postManJsonRequest.setHeader(headers);
    }

    /**
     * The method is always POST; the apiName argument, which generatorJson fills from the item's
     * remark, becomes the description.
     */
    public void iniUrlAndName(PostManJsonRequest postManJsonRequest, String url, String apiName) {
        postManJsonRequest.setMethod("POST");
        postManJsonRequest.setUrl(URL + url);
        postManJsonRequest.setDescription(apiName);
    }

    public void iniBody(PostManJsonRequest postManJsonRequest, List<RequestParam> requestParams) {
        // A TreeMap emits keys in sorted order, so for a param named age the key age comes before
        // its note key age_备注; the note holds type, required flag and description, the field
        // itself an empty string.
        Map<String, Object> map = new TreeMap<>();
        requestParams.forEach(s -> {
            map.put(s.getName() + "_" + "备注", "类型:" + s.getType() + ","
                    + "是否必须:" + s.getRequire() + ","
                    + "说明:" + s.getDesc());
            map.put(s.getName(), "");
        });
        String requestJson = JSON.toJSONString(map);
        PostManJsonBody body = new PostManJsonBody();
        body.setMode("raw");
        body.setRaw(requestJson);
        postManJsonRequest.setBody(body);
    }

    /**
     * A null or empty serialization leaves the raw body as an empty string; otherwise the JSON
     * passes through JsonFormatTool.formatJson before being stored.
     */
    public void iniBody(PostManJsonRequest postManJsonRequest, Map<String, Object> map) {
        String requestJson = FastJsonSerializerUtil.toJsonString(map);
        if (MyStringUtils.isNullAndEmpty(requestJson)) {
            requestJson = "";
        } else {
            //格式化
            requestJson = JsonFormatTool.formatJson(requestJson);
        }
        PostManJsonBody body = new PostManJsonBody();
        body.setMode("raw");
        body.setRaw(requestJson);
        postManJsonRequest.setBody(body);
    }
}
