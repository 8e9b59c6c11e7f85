package com.selvavel.subway_platform.web.common.security.token.impl;

import com.selvavel.subway_platform.web.common.security.token.TokenGenerate;
import com.selvavel.subway_platform.web.common.security.token.UserDetail;

/**
 * 默认token获取方式,千万不要在生产环境中使用默认的实现，默认是因为用户没有配置的前提下，不让系统直接启动失败
 */
public class DefaultTokenGenerate implements TokenGenerate {
    /**
     * 创建token
     *
     * @param token    token
     * @param userId   用户id
     * @param userName 用户名
     * @param userInfo 用户信息
     */
    @Override
    public UserDetail createToken(String token, Long userId, String userName, Object userInfo) {
        // Returns null instead of a stored user, so nothing created here can be looked up later.
        return null;
    }

    /**
     * 获取用户
     *
     * @param token
     * @return 用户详情
     */
    @Override
    public UserDetail getToken(String token) {
        return null;
    }

    /**
     * 更新token
     *
     * @param token    token
     * @param userInfo 用户信息
     */
    @Override
    public void updateToken(String token, Object userInfo) {

    }

    /**
     * 获取正在运行的token
     *
     * @param userId
     * @return 用户信息
     */
    @Override
    public UserDetail getByUserId(String userId) {
        return null;
    }

    /**
     * 删除token
     *
     * @param token token
     */
    @Override
    public void deleteToken(String token) {

    }

    /**
     * 检测token是否有效
     *
     * @param token token
     * @return 是否有效
     */
    @Override
    public boolean checkToken(String token) {
        // Always false, so every token counts as absent to callers that go by this result. The
        // class only lets the application start without a real token store.
        return false;
    }

}
