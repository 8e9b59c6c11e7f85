/*
 * Works out the client IP from proxy headers, falling back to the socket's remote address.
 */
package com.selvavel.subway_platform.web.common.util;

import javax.servlet.http.HttpServletRequest;

public class NetworkUtil {

    /**
     * 获取客户端ip，经代理时取X-Forwarded-For中的第一个地址
     */
    public static String getIpAddress(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (isUnknown(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (isUnknown(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (isUnknown(ip)) {
            return request.getRemoteAddr();
        }
        // A header "clientA, proxyB" gives "clientA", the leftmost entry; a value of "unknown" in
        // any case counts as absent, as does an empty one.
        return ip.split(",")[0].trim();
    }

    private static boolean isUnknown(String ip) {
        return ip == null || ip.isEmpty() || "unknown".equalsIgnoreCase(ip);
    }
}
