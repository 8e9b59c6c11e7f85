/*
 * Gives SysUserLineRel the generic MyBatis-Plus service methods, such as remove and saveBatch,
 * over SysUserLineRelMapper, with no methods of its own.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.rel.SysUserLineRel;
import com.selvavel.subway_manager.mapper.rel.SysUserLineRelMapper;

import org.springframework.stereotype.Service;

@Service
public class SysUserLineRelServiceExtension extends ServiceImpl<SysUserLineRelMapper, SysUserLineRel> {
}
