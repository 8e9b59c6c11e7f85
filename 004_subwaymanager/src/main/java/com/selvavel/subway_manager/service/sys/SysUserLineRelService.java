/*
 * Exposes removal by query and batch insert of user-to-line relation rows by delegating both to
 * SysUserLineRelServiceExtension, which supplies the MyBatis-Plus ServiceImpl behaviour over
 * SysUserLineRelMapper.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.rel.SysUserLineRel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserLineRelService{

    @Autowired
    private SysUserLineRelServiceExtension sysUserLineRelServiceExtension;

    /**
     * Every row matching the wrapper is removed, so the wrapper alone decides the scope.
     */
    public void remove(QueryWrapper<SysUserLineRel> queryWrapper) {
        sysUserLineRelServiceExtension.remove(queryWrapper);
    }

    public void saveBatch(List<SysUserLineRel> sysUserLineRels) {
        sysUserLineRelServiceExtension.saveBatch(sysUserLineRels);
    }
}
