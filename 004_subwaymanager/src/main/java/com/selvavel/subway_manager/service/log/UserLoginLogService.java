/*
 * Records user login log entries and returns them as a paged list of UserLoginLogVo, with the
 * mapper's findList doing the filtered, paged query.
 */
package com.selvavel.subway_manager.service.log;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.selvavel.subway_manager.entity.log.UserLoginLog;
import com.selvavel.subway_manager.mapper.log.UserLoginLogMapper;
import com.selvavel.subway_manager.vo.log.UserLoginLogVo;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户登录日志服务
 * </p>
 *
 */
@Service
public class UserLoginLogService {

    @Resource
    private UserLoginLogMapper userLoginLogMapper;

    /**
     * 新增
     *
     * @param userLoginLog 用户登录日志
     * @return id
     */
    public Long add(UserLoginLog userLoginLog) {
        userLoginLogMapper.insert(userLoginLog);
        // Returns the id that the insert wrote back onto the entity, which is null if the mapper
        // did not fill it in.
        return userLoginLog.getId();
    }

    /**
     * 查询列表
     *
     * @param page         分页对象
     * @param queryWrapper 查询条件
     * @return 用户登录日志列表
     */
    public IPage<UserLoginLogVo> list(IPage page, Wrapper queryWrapper) {
        IPage<UserLoginLog> userLoginLogIPage = userLoginLogMapper.findList(page,queryWrapper);
        // convert keeps the page's paging data and maps each record to a vo by copying same-named
        // properties.
        return userLoginLogIPage.convert(userLoginLog -> {
            UserLoginLogVo userLoginLogVo = new UserLoginLogVo();
            BeanUtils.copyProperties(userLoginLog,userLoginLogVo);
            return userLoginLogVo;
        });
    }

}
