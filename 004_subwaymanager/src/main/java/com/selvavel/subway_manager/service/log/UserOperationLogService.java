/*
 * Records user operation log entries and lists them page by page. The caller's page and condition
 * wrapper run through the mapper's getAll query, and each entity is turned into a
 * UserOperationLogVo.
 */
package com.selvavel.subway_manager.service.log;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.log.UserOperationLog;
import com.selvavel.subway_manager.mapper.log.UserOperationLogMapper;
import com.selvavel.subway_manager.vo.log.UserOperationLogVo;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户操作日志服务
 * </p>
 *
 */
@Service
public class UserOperationLogService {

    @Resource
    private UserOperationLogMapper userOperationLogMapper;

    /**
     * 新增
     *
     * @param userOperationLog 用户操作日志
     * @return id
     */
    public Long add(UserOperationLog userOperationLog) {
        userOperationLogMapper.insert(userOperationLog);
        // The returned id is whatever the insert set on the entity, so callers get the generated
        // key without a second query.
        return userOperationLog.getId();
    }

    /**
     * 查询列表
     *
     * @param page         分页对象
     * @param queryWrapper 查询条件
     * @return 用户操作日志列表
     */
    public IPage<UserOperationLogVo> list(Page page, Wrapper queryWrapper) {
        IPage<UserOperationLog> userOperationLogIPage = userOperationLogMapper.getAll(page,queryWrapper);
        // Only the records are replaced; total, size and current page carry over from the mapper's
        // result.
        return userOperationLogIPage.convert(info -> {
            UserOperationLogVo userOperationLogVo = new UserOperationLogVo();
            BeanUtils.copyProperties(info,userOperationLogVo);
            return userOperationLogVo;
        });
    }

}
