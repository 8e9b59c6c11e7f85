package com.selvavel.subway_platform.web.common.security.token;

/**
 * Store for login tokens, reachable by token or by user id. createToken takes a Long user id while
 * getByUserId takes a String. In the Redis implementation checkToken returns true for a live
 * token.
 */
public interface TokenGenerate {


    /**
     * 创建token
     *
     * @param token    token
     * @param userId   用户id
     * @param userName 用户名
     * @param userInfo 用户信息
     * @return 创建的用户唯一标识
     */
    UserDetail createToken(String token, Long userId, String userName, Object userInfo);

    /**
     * 获取用户
     *
     * @return 用户详情
     */
    UserDetail getToken(String token);

    /**
     * 更新token
     *
     * @param token    token
     * @param userInfo 用户信息
     */
    void updateToken(String token, Object userInfo);


    /**
     * 获取正在运行的token
     *
     * @return 用户信息
     */
    UserDetail getByUserId(String userId);


    /**
     * 删除token
     *
     * @param token token
     */
    void deleteToken(String token);

    /**
     * 检测token是否有效
     *
     * @param token token
     * @return 是否有效
     */
    boolean checkToken(String token);
}
