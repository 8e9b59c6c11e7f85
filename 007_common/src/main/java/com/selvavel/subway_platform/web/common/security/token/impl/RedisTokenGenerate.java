/*
 * Stores login sessions in Redis through RedisObjClient. Each session is one key built from
 * TOKEN_KEY with the token and user id filled in, and it holds a UserDetail that expires after
 * TOKEN_EXPIRES_HOUR hours. Because the key contains both parts, lookups by token fill in the
 * escaped token and "*" for the id, lookups by user id do the reverse, and keys are matched by
 * pattern. updateToken reads through getToken and rewrites through createToken. checkToken renews
 * the expiry of a live key.
 */
package com.selvavel.subway_platform.web.common.security.token.impl;

import com.selvavel.subway_platform.redis.core.RedisKeyUtil;
import com.selvavel.subway_platform.redis.core.RedisObjClient;
import com.selvavel.subway_platform.web.common.security.token.TokenGenerate;
import com.selvavel.subway_platform.web.common.security.token.UserDetail;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.util.StringUtils;

/**
 * 利用redis存储登录token
 */
public class RedisTokenGenerate implements TokenGenerate {

    /**
     * Template with two %s slots. Every buildRedisKey call below fills them with the token first
     * and the user id second.
     */
    private static final String TOKEN_KEY = RedisKeyUtil.keyBuilder("user", "login", "token:%s", "user_id:%s");
    /**
     * token有效期（7天）
     */
    private static final int TOKEN_EXPIRES_HOUR = 7 * 24;

    private final RedisObjClient redisObjClient;

    public RedisTokenGenerate(RedisObjClient redisObjClient) {
        this.redisObjClient = redisObjClient;
    }


    /**
     * 创建token
     *
     * @param token    token
     * @param userId   用户id
     * @param userName 用户名
     * @return 创建的用户唯一标识
     */
    @Override
    public UserDetail createToken(String token, Long userId, String userName, Object userInfo) {

        UserDetail userDetail = new UserDetail();
        userDetail.setUserId(userId);
        userDetail.setToken(token);
        userDetail.setUserName(userName);
        userDetail.setObject(userInfo);

        String tokenKey = RedisKeyUtil.buildRedisKey(TOKEN_KEY, token, userId);

        // Saving to the same token and user id overwrites the earlier entry and restarts the
        // 168-hour expiry.
        redisObjClient.save(tokenKey, userDetail, TOKEN_EXPIRES_HOUR, TimeUnit.HOURS);

        return userDetail;
    }

    /**
     * 获取用户
     *
     * @return 用户详情
     */
    @Override
    public UserDetail getToken(String token) {
        List<UserDetail> userDetailList = redisObjClient.keysGet(RedisKeyUtil.buildRedisKey(TOKEN_KEY, escapePattern(token), "*"), UserDetail.class);
        // When several keys match, only the first returned is used; no match, or a null list,
        // gives null.
        return userDetailList == null || userDetailList.size() == 0 ? null : userDetailList.get(0);
    }

    /**
     * 更新token
     *
     * @param token    token
     * @param userInfo 用户信息
     */
    @Override
    public void updateToken(String token, Object userInfo) {
        UserDetail userDetail = this.getToken(token);
        if (userDetail != null) {
            userDetail.setObject(userInfo);
            // The token and user id are unchanged, so this rewrites the same key and restarts its
            // expiry. A token with no stored session is left as is.
            this.createToken(token, userDetail.getUserId(), userDetail.getUserName(), userInfo);
        }
    }

    /**
     * 获取正在运行的token
     *
     * @return 用户信息
     */
    @Override
    public UserDetail getByUserId(String userId) {
        // A null or empty user id returns null without querying Redis.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        List<UserDetail> userDetailList = redisObjClient.keysGet(RedisKeyUtil.buildRedisKey(TOKEN_KEY, "*", escapePattern(userId)), UserDetail.class);

        return userDetailList == null || userDetailList.size() == 0 ? null : userDetailList.get(0);
    }

    /**
     * 删除token
     *
     * @param token token
     */
    @Override
    public void deleteToken(String token) {
        // A null or empty token deletes nothing.
        if (!StringUtils.isEmpty(token)) {
            token = RedisKeyUtil.buildRedisKey(TOKEN_KEY, escapePattern(token), "*");
            String key = redisObjClient.keysGet(token);
            redisObjClient.delete(key);
        }
    }

    /**
     * 检测token是否有效，有效时刷新有效期
     *
     * @param token token
     * @return 是否有效
     */
    @Override
    public boolean checkToken(String token) {
        // A null or empty token counts as invalid without a Redis call.
        if (StringUtils.isEmpty(token)) {
            return false;
        }

        token = RedisKeyUtil.buildRedisKey(TOKEN_KEY, escapePattern(token), "*");
        String key = redisObjClient.keysGet(token);

        if (!StringUtils.isEmpty(key)) {
            // Each successful check resets the key to a full 168 hours, so a session lasts seven
            // days from its last check rather than from login.
            redisObjClient.expire(key, TOKEN_EXPIRES_HOUR, TimeUnit.HOURS);
            return true;
        }
        return false;
    }

    /**
     * 转义redis匹配模式中的特殊字符
     */
    private static String escapePattern(String value) {
        // Null passes through so that callers' null checks still apply.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            // For example, "a*b" becomes "a\*b". A token containing wildcard characters therefore
            // matches only itself literally, not other sessions' keys.
            if (c == '*' || c == '?' || c == '[' || c == ']' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 获取UUID
     */
    private String getUUID() {
        // A UUID string has 36 characters with four hyphens; removing them leaves 32 hex
        // characters.
        String str = UUID.randomUUID().toString();
        // 去掉"-"符号
        return str.replace("-", "");
    }

}
