/*
 * Manages roles: adding them with a name check, reading, listing, paging, updating, deleting, and
 * configuring which menus a role can open. The name check and get count only rows whose is_delete
 * is the not-deleted code, so deleted roles neither block a name nor can be fetched. Menu
 * configuration delegates to SysRoleMenuRelService inside one transaction: it clears the role's
 * links, then saves the merged line and net menu ids.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.sys.SysRole;
import com.selvavel.subway_manager.enums.IsDeleteEnum;
import com.selvavel.subway_manager.exception.sys.RoleException;
import com.selvavel.subway_manager.mapper.sys.SysRoleMapper;
import com.selvavel.subway_manager.status.sys.RoleStatus;
import com.selvavel.subway_manager.vo.sys.SysRoleVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysRoleService {

    @Resource
    private SysRoleMapper sysRoleMapper;

    @Autowired
    private SysRoleMenuRelService sysRoleMenuRelManager;

    /*
     * 添加
     */
    public Long add(SysRole sysRole) {
        // Runs before the insert, so a duplicate name aborts with RoleException and nothing is
        // written.
        verifyNameUnique(sysRole.getIsMaintainBy(),sysRole.getName());
        sysRoleMapper.insert(sysRole);
        return sysRole.getId();
    }

    /**
     * Names are unique only within one isMaintainBy value, so the same name may exist once under
     * each of two different values, but not twice under one.
     */
    public void verifyNameUnique(Integer isMaintainBy,String name) {
        int count = sysRoleMapper.selectCount(new QueryWrapper<SysRole>()
            .eq("name", name)
            .eq("is_maintain_by", isMaintainBy)
            .eq("is_delete", IsDeleteEnum.NOT_DELETE.getCode()));
        if (count >0)
            throw new RoleException(RoleStatus.ROLE_NAME_EXIST);
    }

    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        // An empty parsed list skips the delete call.
        if (!ListUtil.isListNullAndEmpty(ids)){
            sysRoleMapper.deleteBatchIds(ids);
        }
    }

    /*
     * 获取
     */
    public SysRoleVo get(Long id) {
        // Counting first turns a missing or deleted role into ROLE_NOT_EXIST; selectById then
        // loads the row by id alone.
        int count = sysRoleMapper.selectCount(new QueryWrapper<SysRole>()
            .eq("id", id)
            .eq("is_delete", IsDeleteEnum.NOT_DELETE.getCode()));
        if (count == 0)
            throw new RoleException(RoleStatus.ROLE_NOT_EXIST);
        SysRole sysRole = sysRoleMapper.selectById(id);
        SysRoleVo sysRoleVo = new SysRoleVo();
        BeanUtils.copyProperties(sysRole, sysRoleVo);
        return sysRoleVo;
    }

    /*
     * 获取列表
     */
    public List<SysRoleVo> getList(Wrapper queryWrapper){
        // Returns an empty list when nothing matches; each row is copied property by property into
        // a new vo.
        List<SysRole> lists = sysRoleMapper.selectList(queryWrapper);
        List<SysRoleVo> roleVos = new ArrayList<>();
        lists.forEach(role -> {
            SysRoleVo sysRoleVo = new SysRoleVo();
            BeanUtils.copyProperties(role, sysRoleVo);
            roleVos.add(sysRoleVo);
        });
        return roleVos;
    }

    /*
     * 获取列表
     */
    public IPage<SysRoleVo> getPageList(Page page, Wrapper queryWrapper){
        IPage<SysRole> lists = sysRoleMapper.selectPage(page, queryWrapper);

        IPage<SysRoleVo> voLists = lists.convert(info -> {
                SysRoleVo sysRoleVo = new SysRoleVo();
                BeanUtils.copyProperties(info, sysRoleVo);
                return sysRoleVo;
            });
        return voLists;
    }

    /*
     * 编辑
     */
    public void update(SysRole sysRole) {
        // The name is not rechecked here, unlike in add.
        sysRoleMapper.updateById(sysRole);
    }

    /*
    * 根据角色ID配置角色菜单关系
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean confRoleMenu(Long roleId, String lineMenuIds, String netMenuIds) {
        // Deletes the role's existing links first, then saves the union of both id lists. The
        // HashSet drops ids present in both, e.g. line ids 1,2 and net ids 2,3 save links for 1, 2
        // and 3. An exception here rolls back the delete as well.
        sysRoleMenuRelManager.delRelByRoldId(roleId);
        List<Long> lineMenuIdList = MyStringUtils.strToLongList(lineMenuIds);
        List<Long> netMenuIdList = MyStringUtils.strToLongList(netMenuIds);
        Set<Long> setId = new HashSet<>();
        setId.addAll(lineMenuIdList);
        setId.addAll(netMenuIdList);
        return sysRoleMenuRelManager.saveAll(roleId, setId);
    }
}
