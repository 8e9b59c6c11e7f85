/*
 * Fixed response statuses, each a code and Chinese message exposed through IResponseStatus so
 * ResponseBody.setStatus can take them. Success is 200 while failures run from 1 to 10, and
 * BaseController logs only code 1 as an error.
 */
package com.selvavel.subway_platform.web.common.componet.body.status.base;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

public enum ResponseStatus implements IResponseStatus{
    STATUS_SUCCESS (200,"操作成功"),
    STATUS_FAIL(1,"操作异常"),
    STATUS_SERVICE_NOT_EXIST(2,"接口服务实现不存在"),
    STATUS_BUSSINESS_ERROR(3,"业务代码错误"),
    STATUS_PARAM_ERROR(4,"参数错误"),
    STATUS_SESSION_EXPIRE(5,"用户会话过期"),
    STATUS_USER_NAME_OR_PWD_ERROR(6,"用户名或密码错误"),
    STATUS_NO_PERMISSION(7,"您的接口无权限"),
    DATA_NOT_EXIST(8,"数据不存在"),
    DATA_HAVE_EXISTED(9,"数据已存在"),
    LIMIT_NO_PERMISSION(10,"当前客户端类型不允许访问接口数据,请求类型不匹配");


    private int code;

    private String message;


    ResponseStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode(){
        return code;
    }

    @Override
    public String getMessage(){
        return message;
    }

}
