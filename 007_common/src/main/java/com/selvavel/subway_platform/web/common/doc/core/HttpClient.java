/*
 * Sends POST requests with OkHttp through one client per instance: a JSON body returning the
 * response text, or a form body with headers returning the raw Response.
 */
package com.selvavel.subway_platform.web.common.doc.core;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * 基于okhttp的http请求工具
 */
public class HttpClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();

    /**
     * 以json为请求体post，返回响应体文本
     */
    public String postByJson(String json, String url) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
        // string() reads the whole body and closes it; the text is returned whatever the HTTP
        // status.
        return client.newCall(request).execute().body().string();
    }

    /**
     * 表单post，响应体由调用方读取
     */
    public Response postByForm(String url, Map<String, Object> headers, Map<String, Object> params) throws IOException {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // Values go through String.valueOf, so a null value is sent as the text "null"; a null map
        // throws.
        params.forEach((k, v) -> form.add(k, String.valueOf(v)));
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        // header() replaces an earlier header of the same name.
        headers.forEach((k, v) -> builder.header(k, String.valueOf(v)));
        // The caller must read or close the body to release the connection.
        return client.newCall(builder.build()).execute();
    }
}
