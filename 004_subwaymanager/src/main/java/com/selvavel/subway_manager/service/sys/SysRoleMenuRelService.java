/*
 * Stores role-to-menu links through MyBatis-Plus, with plain add, get, paging, update and batch
 * delete, plus two role-level operations: reading a role's menu ids, and replacing its links.
 * Replacing works by deleting every link of the role and then batch saving new ones, and
 * SysRoleService.confRoleMenu calls them in that order. This class itself declares no transaction.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.rel.SysRoleMenuRel;
import com.selvavel.subway_manager.mapper.rel.SysRoleMenuRelMapper;
import com.selvavel.subway_manager.utils.MybatisPlusGetResultUtil;
import com.selvavel.subway_manager.vo.sys.SysRoleMenuRelVo;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleMenuRelService extends ServiceImpl<SysRoleMenuRelMapper, SysRoleMenuRel> {

    @Resource
    private SysRoleMenuRelMapper sysRoleMenuRelMapper;

    /**
     * A self reference, so saveBatch (inherited from ServiceImpl) is invoked through the Spring
     * bean rather than directly on this instance.
     */
    @Autowired
    private SysRoleMenuRelService sysRoleMenuRelService;

    /*
     * 添加
     */
    public Long add(SysRoleMenuRel sysRoleMenuRel) {
        sysRoleMenuRelMapper.insert(sysRoleMenuRel);
        return sysRoleMenuRel.getId();
    }

    /**
     * idStr is parsed into Long ids by MyStringUtils.strToLongList, and the list goes straight to
     * deleteBatchIds.
     */
    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysRoleMenuRelMapper.deleteBatchIds(ids);
    }

    /*
     * 获取
     */
    public SysRoleMenuRelVo get(Long id) {
        // An unknown id gives a null entity, and an empty vo is returned.
        SysRoleMenuRel sysRoleMenuRel = sysRoleMenuRelMapper.selectById(id);
        SysRoleMenuRelVo sysRoleMenuRelVo = new SysRoleMenuRelVo();
        if (sysRoleMenuRel != null) {
            BeanUtils.copyProperties(sysRoleMenuRel, sysRoleMenuRelVo);
        }
        return sysRoleMenuRelVo;
    }

    /*
     * 获取列表
     */
    public IPage<SysRoleMenuRelVo> getList(Page page, Wrapper queryWrapper){
        // page carries the page number and size; convert maps each row of that page into a vo and
        // keeps the total and paging fields.
        IPage<SysRoleMenuRel> lists = sysRoleMenuRelMapper.selectPage(page, queryWrapper);

        IPage<SysRoleMenuRelVo> voLists = lists.convert(info -> {
                SysRoleMenuRelVo sysRoleMenuRelVo = new SysRoleMenuRelVo();
                BeanUtils.copyProperties(info, sysRoleMenuRelVo);
                return sysRoleMenuRelVo;
            });
        return voLists;
    }

    /*
     * 编辑
     */
    public void update(SysRoleMenuRel sysRoleMenuRel) {
        sysRoleMenuRelMapper.updateById(sysRoleMenuRel);
    }

    public List<Long> getMenuIdByRoleId(Long roleId) {
        List<Long> ids = new ArrayList<>();
        // Selects only the menu_id column, so selectObjs yields one value per link row. Each value
        // is cast to Long, and a role with no links gives an empty list.
        QueryWrapper<SysRoleMenuRel> queryWrapper = new QueryWrapper<SysRoleMenuRel>()
                .select("menu_id")
                .eq("role_id", roleId);
        List<Object> sysRoleMenuRels = sysRoleMenuRelMapper.selectObjs(queryWrapper);
        sysRoleMenuRels.forEach(obj -> ids.add((Long) obj));
        return ids;
    }

    public boolean delRelByRoldId(Long roleId) {

        QueryWrapper<SysRoleMenuRel> queryWrapper = new QueryWrapper<SysRoleMenuRel>()
                .eq("role_id", roleId);
        // Deletes every link of the role; MybatisPlusGetResultUtil turns the delete count into the
        // boolean result.
        return MybatisPlusGetResultUtil.getResult(sysRoleMenuRelMapper.delete(queryWrapper));
    }

    public boolean saveAll(Long roleId, Set<Long> setId) {
        List<SysRoleMenuRel> sysRoleMenuRels = new ArrayList<>();
        // Builds one link per distinct menu id, each stamped with the current time. An empty set
        // produces an empty batch.
        setId.forEach(p->sysRoleMenuRels.add(SysRoleMenuRel.builder()
            .roleId(roleId)
            .menuId(p)
            .updateTime(new Date())
            .build()));
        return sysRoleMenuRelService.saveBatch(sysRoleMenuRels);
    }
}
