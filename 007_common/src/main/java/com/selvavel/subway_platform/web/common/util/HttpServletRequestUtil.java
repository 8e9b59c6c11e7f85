/*
 * Derives a short client label from the User-Agent header. The request entry point reads the
 * header and hands it to getFlagString, which relies on getPhoneModel. Mobile agents are
 * recognised by case-sensitive substring checks for Android, iPhone and iPad. Any other agent is
 * lowercased and parsed by getUserAgent(String) into a MyUserAgent holding the browser name and
 * version plus Windows platform details, and the label falls back to "Windows" when no browser
 * type comes out. All methods are static and share only the constant marker strings.
 */
package com.selvavel.subway_platform.web.common.util;

import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.componet.body.MyUserAgent;

import javax.servlet.http.HttpServletRequest;

public class HttpServletRequestUtil {
    /**
     * 获取用户标志
     */
    public static String getUserAgent(HttpServletRequest request) {
        // Any Exception raised while reading or classifying the header is logged and turned into
        // an empty string, so none reaches the caller.
        try {
            String userAgent = request.getHeader("User-Agent");
            // A missing or empty header returns "" without any parsing.
            if (MyStringUtils.isNullAndEmpty(userAgent)) {
                return "";
            }
            return getFlagString(userAgent);
        } catch (Exception e) {
            LoggerUtil.error("HttpServletRequestUtil.getUserAgent出错:" + LoggerUtil.getExceptionMessage(e));
            return "";
        }
    }

    public static String getFlagString(String userAgent) {
        String model = "";
        String phoneModel = getPhoneModel(userAgent);
        // Passes getPhoneModel's label through unchanged, with a null or empty result becoming "".
        if (MyStringUtils.isNullAndEmpty(phoneModel)) {
            model = "";
        } else {
            model = phoneModel;
        }
        return model;
    }

    // 1、Android
    private static String android = "Android";
    // 2、iPhone
    private static String iphone = "iPhone";
    // 3、iPad
    private static String ipad = "iPad";
    // 未知
    private static String noDevice = "未知设备";

    // 通过userAgent获取移动端的操作系统。
    private static String getMobileOS(String userAgent) {
        // Checks run in this order on the original, not lowercased, string. An agent containing
        // both "Android" and "iPhone" reports Android, and a lower-case "android" is not matched.
        if (userAgent.contains(android)) {
            return android;
        } else if (userAgent.contains(iphone)) {
            return iphone;
        } else if (userAgent.contains(ipad)) {
            return ipad;
        } else {
            // getPhoneModel treats this "others" result, like any value other than the three
            // markers, as a non-mobile agent.
            return "others";
        }

    }

    /**
     * 获取用户的型号
     */
    private static String getPhoneModel(String userAgent) {
        String phoneModel = "";
        if (null == userAgent || userAgent.isEmpty()) {
            // An empty agent gets the unknown-device marker rather than a browser lookup.
            return noDevice;
        }
        String OS = getMobileOS(userAgent);
        if (OS.equals(android)) {
            phoneModel = android;
        } else if (OS.equals(iphone)) {
            phoneModel = iphone;
        } else if (OS.equals(ipad)) {
            phoneModel = ipad;
        } else {
            // 这里不是移动端设备，取浏览器类型
            MyUserAgent myUserAgent = getUserAgent(userAgent);
            // getUserAgent(String) returns null for agents that are neither Windows nor an iPod on
            // Mac OS X, and a null browser type when no known browser is found. Both cases end in
            // "Windows": a Linux Firefox agent yields "Windows", while a Windows 10 Chrome agent
            // yields "chrome".
            if (myUserAgent != null && !MyStringUtils.isNullAndEmpty(myUserAgent.getBrowserType())) {
                phoneModel = myUserAgent.getBrowserType();
            } else {
                phoneModel = "Windows";
            }
        }
        return phoneModel;
    }

    /**
     * 获取客户端操作系统信息(解析userAgent)
     */
    public static MyUserAgent getUserAgent(String userAgent) {
        if (MyStringUtils.isNullAndEmpty(userAgent)) {
            return null;
        }
        // Lowercasing makes every later check case-insensitive, which is why all markers below are
        // written in lower case.
        userAgent = userAgent.toLowerCase().trim();
        // The platform series is chosen by the NT version token, and order matters where one token
        // contains another. "windows nt 5.01" is tested before "windows nt 5.0", and the ME marker
        // before plain "windows 98".
        if (userAgent.contains("windows")) {
            if (userAgent.contains("windows nt 10")) {
                return judgeBrowser(userAgent, "Windows", "10", null);
            } else if (userAgent.contains("windows nt 6.2")) {
                return judgeBrowser(userAgent, "Windows", "8", null);
            } else if (userAgent.contains("windows nt 6.1")) {
                return judgeBrowser(userAgent, "Windows", "7", null);
            } else if (userAgent.contains("windows nt 6.0")) {
                return judgeBrowser(userAgent, "Windows", "Vista", null);
            } else if (userAgent.contains("windows nt 5.2")) {
                return judgeBrowser(userAgent, "Windows", "XP", "x64 Edition");
            } else if (userAgent.contains("windows nt 5.1")) {
                return judgeBrowser(userAgent, "Windows", "XP", null);
            } else if (userAgent.contains("windows nt 5.01")) {
                return judgeBrowser(userAgent, "Windows", "2000", "SP1");
            } else if (userAgent.contains("windows nt 5.0")) {
                return judgeBrowser(userAgent, "Windows", "2000", null);
            } else if (userAgent.contains("windows nt 4.0")) {
                return judgeBrowser(userAgent, "Windows", "NT 4.0", null);
            } else if (userAgent.contains("windows 98; win 9x 4.90")) {
                return judgeBrowser(userAgent, "Windows", "ME", null);
            } else if (userAgent.contains("windows 98")) {
                return judgeBrowser(userAgent, "Windows", "98", null);
            } else if (userAgent.contains("windows 95")) {
                return judgeBrowser(userAgent, "Windows", "95", null);
            } else if (userAgent.contains("windows ce")) {
                return judgeBrowser(userAgent, "Windows", "CE", null);
            }
        } else if (userAgent.contains("mac os x") && userAgent.contains("ipod")) {
            return judgeBrowser(userAgent, "ipod", null, null);
        }
        // Windows agents with an unlisted version, and all other agents, end here with null.
        return null;
    }

    /**
     * 判断客户端使用的浏览器类型
     */
    private static MyUserAgent judgeBrowser(String userAgent, String platformType, String platformSeries, String platformVersion) {
        // 判断是否是谷歌浏览器
        if (userAgent.contains("chrome")) {
            String temp = userAgent.substring(userAgent.indexOf("chrome/") + 7);
            String chromeVersion = null;
            if (temp.indexOf(" ") < 0) {
                chromeVersion = temp;
            } else {
                chromeVersion = temp.substring(0, temp.indexOf(" "));
            }
            return new MyUserAgent("chrome", chromeVersion, platformType, platformSeries, platformVersion);
            // 判断是否是火狐浏览器
        } else if (userAgent.contains("firefox")) {
            // Same extraction after "firefox/" (8 characters), reached only when "chrome" is
            // absent.
            String temp = userAgent.substring(userAgent.indexOf("firefox/") + 8);
            String ffVersion = null;
            if (temp.indexOf(" ") < 0) {
                ffVersion = temp;
            } else {
                ffVersion = temp.substring(0, temp.indexOf(" "));
            }
            return new MyUserAgent("firefox", ffVersion, platformType, platformSeries, platformVersion);
        } else if (userAgent.contains("msie")) {
            // 判断是否是IE浏览器
            if (userAgent.contains("msie 10.0")) {
                // Only MSIE 6.0 to 10.0 are named. Other MSIE versions fall through to the result
                // with no browser.
                return new MyUserAgent("IE", "10", platformType, platformSeries, platformVersion);
            } else if (userAgent.contains("msie 9.0")) {
                return new MyUserAgent("IE", "9", platformType, platformSeries, platformVersion);
            } else if (userAgent.contains("msie 8.0")) {
                return new MyUserAgent("IE", "8", platformType, platformSeries, platformVersion);
            } else if (userAgent.contains("msie 7.0")) {
                return new MyUserAgent("IE", "7", platformType, platformSeries, platformVersion);
            } else if (userAgent.contains("msie 6.0")) {
                return new MyUserAgent("IE", "6", platformType, platformSeries, platformVersion);
            }
        } else if (userAgent.contains("rv")) {
            // 通过rv标识判断较新的IE版本
            if (userAgent.contains("rv:11")) {
                // Any agent containing "rv" that is not Chrome, Firefox or MSIE reaches here, and
                // only "rv:11" and "rv:12" map to IE.
                return new MyUserAgent("IE", "11", platformType, platformSeries, platformVersion);
            } else if (userAgent.contains("rv:12")) {
                return new MyUserAgent("IE", "12", platformType, platformSeries, platformVersion);
            }
        }
        // An unrecognised browser keeps the platform details but has a null browser type and
        // version, which getPhoneModel reads as no browser.
        return new MyUserAgent(null, null, platformType, platformSeries, platformVersion);
    }
}
