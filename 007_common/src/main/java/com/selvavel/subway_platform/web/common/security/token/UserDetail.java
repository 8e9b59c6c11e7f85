/*
 * Logged-in user's id, token, name and a custom object; Java serialization needs that object to be
 * Serializable too.
 */
package com.selvavel.subway_platform.web.common.security.token;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录用户信息，object为业务自定义的用户对象
 */
@Data
public class UserDetail implements Serializable {
    private Long userId;
    private String token;
    private String userName;
    private Object object;
}
