package com.selvavel.subway_platform.web.common.componet.permission;

/**
 * 权限处理接口
 */
public interface PermissionHandler<K, T> {

    /**
     * @param originalObject 原始数据对象
     * @param userId         用户ID
     * @return 权限过滤后对象
     */
    T handle(K originalObject, String userId);
}
