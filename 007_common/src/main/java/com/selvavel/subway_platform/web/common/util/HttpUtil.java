/*
 * Reads an HTTP request body fully into a byte array.
 */
package com.selvavel.subway_platform.web.common.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StreamUtils;

public class HttpUtil {

    /**
     * 读取完整请求体，空请求体返回空数组
     */
    public static byte[] getRequestPostBytes(HttpServletRequest request) throws IOException {
        // The input stream can be read only once, so the body is gone for any later reader of this
        // request.
        return StreamUtils.copyToByteArray(request.getInputStream());
    }
}
