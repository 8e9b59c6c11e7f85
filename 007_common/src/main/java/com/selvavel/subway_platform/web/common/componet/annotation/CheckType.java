package com.selvavel.subway_platform.web.common.componet.annotation;

/**
 * 请求参数类型校验
 */
public enum CheckType {
    //非空和非空白
    NOT_NULL_AND_BLANK,
    //非空
    NOT_NULL,
    //非space
    NOT_BLANK,
    //邮箱检测
    MAIL,
    //手机号
    PHONE,
    //固定电话
    TEL_PHONE,
    //身份证号
    ID_CARD,
    //用户名
    USER_NAME,
    //密码
    PASSWORD

}
