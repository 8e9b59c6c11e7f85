/*
 * Copies what later code needs from an HttpServletRequest into a new Request. This covers the
 * access token from the authorization header, a client-type flag, the client IP, the browser name
 * and user-agent strings. It also takes flat maps of all headers and parameters. It only reads the
 * request and keeps no state, so each call builds an independent Request.
 */
package com.selvavel.subway_platform.web.common.componet.util;

import com.selvavel.subway_platform.utils.common.ClassUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.UserClientTypeEnum;
import com.selvavel.subway_platform.web.common.util.HttpServletRequestUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;
import com.selvavel.subway_platform.web.common.util.NetworkUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import nl.bitwalker.useragentutils.UserAgent;

/**
 * 请求包装器
 */
public class RequestWrapperUtil {

    /**
     * 请求内容包装，将请求内容包装为Request对象
     *
     * @param httpServletRequest spring mvc 请求
     * @return 新的请求对象
     */
    public static Request wrapper(HttpServletRequest httpServletRequest) {
        Request request = new Request();
        //解析accessToken
        String accessToken;
        accessToken = httpServletRequest.getHeader("authorization");
        // Retried with a capital A. If neither header is present the token stays null, and null is
        // stored.
        if (accessToken == null) {
            accessToken = httpServletRequest.getHeader("Authorization");
        }
        //解析agent
        UserAgent agent = UserAgent.parseUserAgentString(httpServletRequest.getHeader("User-Agent"));

        //客户端类型
        String userAgentFlag;
        userAgentFlag = httpServletRequest.getHeader("User_Agent_Flag");
        // Flag lookup order is User_Agent_Flag, then user_agent_flag, then the ALL code of
        // UserClientTypeEnum as a string, so a missing flag means ALL.
        if (MyStringUtils.isNullAndEmpty(userAgentFlag)) {
            userAgentFlag = httpServletRequest.getHeader("user_agent_flag");
        }
        if (MyStringUtils.isNullAndEmpty(userAgentFlag)) {
            userAgentFlag = UserClientTypeEnum.ALL.getCode() + "";
        }
        // Any value other than the ALL, MOBILE or PC codes only triggers a warning; it is still
        // stored unchanged below.
        if (!(userAgentFlag.equals(UserClientTypeEnum.ALL.getCode() + "")
                || userAgentFlag.equals(UserClientTypeEnum.MOBILE.getCode() + "")
                || userAgentFlag.equals(UserClientTypeEnum.PC.getCode() + ""))) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                ClassUtil.getEnumDesc(UserClientTypeEnum.class, stringBuilder);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } finally {
                // In finally, so the warning is logged even if getEnumDesc fails, listing whatever
                // enum text it appended first.
                LoggerUtil.warn("User_Agent_Flag值传递有误,请检查前端文件请求头User_Agent_Flag字段 " + stringBuilder.toString());
            }
        }

        //设置请求信息
        request.setUserAgentFlag(userAgentFlag);
        request.setIp(NetworkUtil.getIpAddress(httpServletRequest));
        request.setAccessToken(accessToken);
        request.setAgent(agent.getBrowser().getName());
        request.setAgentFlagName(HttpServletRequestUtil.getUserAgent(httpServletRequest));
        request.setFullAgent(httpServletRequest.getHeader("User-Agent"));
        //获取请求头
        Enumeration<String> enumeration = httpServletRequest.getHeaderNames();
        Map<String, String> headers = new HashMap<>();
        while (enumeration.hasMoreElements()) {
            String key = enumeration.nextElement();
            // getHeader returns one value per name, so a header sent several times keeps only its
            // first value.
            headers.put(key, httpServletRequest.getHeader(key));
        }
        request.setHeaders(headers);
        //获取嵌入的参数
        Enumeration<String> uriParamNames = httpServletRequest.getParameterNames();
        Map<String, String> uriParams = new HashMap<>();
        while (uriParamNames.hasMoreElements()) {
            String key = uriParamNames.nextElement();
            // Likewise getParameter gives only the first value of a multi-valued name; for example
            // ?id=1&id=2 stores id=1.
            uriParams.put(key, httpServletRequest.getParameter(key));
        }
        request.setUrlParams(uriParams);

        return request;
    }
}
