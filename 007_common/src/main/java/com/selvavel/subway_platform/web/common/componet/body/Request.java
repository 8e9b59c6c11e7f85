/*
 * Carries one request's parameter map, client fields such as device id, IP and agent strings, its
 * access token, and maps of headers and URL parameters, with Lombok accessors.
 */
package com.selvavel.subway_platform.web.common.componet.body;

import java.util.Map;

import lombok.Data;

/**
 * 请求包装对象
 */
@Data
public class Request {
    private Map<String, Object> params;
    private String udid;
    private String ip;
    private String userAgentFlag;
    private String accessToken;
    private String agent;
    private String agentFlagName;
    private String fullAgent;
    private Map<String, String> headers;
    private Map<String, String> urlParams;
}
