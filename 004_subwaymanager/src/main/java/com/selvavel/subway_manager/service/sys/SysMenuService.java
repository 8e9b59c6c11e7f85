/*
 * Manages menu entries that form trees through parent ids, with -1 marking the root level. Flat
 * rows from the menu table are copied into SysMenuVo objects and nested by the recursive
 * buildTree, either for one menu type (getTree) or for the menus granted to a role
 * (getMenusByRoleId); getMenu returns a flat filtered list. Imported menu JSON is first flattened
 * into rows carrying generated ids, then matched by menu code against existing menus and saved
 * parent before child, rewriting each child's parent id to its parent's saved id.
 */
package com.selvavel.subway_manager.service.sys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.rel.SysRoleMenuRel;
import com.selvavel.subway_manager.entity.sys.SysMenu;
import com.selvavel.subway_manager.enums.IsDeleteEnum;
import com.selvavel.subway_manager.enums.MaintainTypeEnum;
import com.selvavel.subway_manager.exception.sys.MenuException;
import com.selvavel.subway_manager.mapper.rel.SysRoleMenuRelMapper;
import com.selvavel.subway_manager.mapper.sys.SysMenuMapper;
import com.selvavel.subway_manager.status.sys.MenuStatus;
import com.selvavel.subway_manager.vo.sys.SysMenuVo;
import com.selvavel.subway_platform.utils.common.MagicSnowFlake;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资源Service
 *
 */
@Service
public class SysMenuService extends ServiceImpl<SysMenuMapper, SysMenu> {
    @Resource
    private SysMenuMapper sysMenuMapper;

    @Autowired
    private SysRoleMenuRelService sysRoleMenuRelManager;

    @Resource
    private SysRoleMenuRelMapper sysRoleMenuRelMapper;

    /**
     * Self-reference obtained from the Spring container; the import saves through it instead of
     * calling saveOrUpdate on this.
     */
    @Autowired
    private SysMenuService sysMenuService;


    /**
     * 批量删除菜单资源
     *
     * @param idStr ids,分割
     */
    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysMenuMapper.deleteBatchIds(ids);
    }

    /**
     * 获取菜单资源
     *
     * @param id 资源id
     */
    public SysMenuVo get(Long id) {

        // The count only matches rows not marked deleted, so a deleted or unknown id throws
        // MenuException before selectById runs.
        int count = sysMenuMapper.selectCount(new QueryWrapper<SysMenu>().eq("id", id).eq("is_delete", IsDeleteEnum.NOT_DELETE.getCode()));
        if (count == 0) {
            throw new MenuException(MenuStatus.MENU_NOT_EXIST);
        }
        SysMenu sysMenu = sysMenuMapper.selectById(id);
        return convertVo(sysMenu);
    }

    /**
     * 获取菜单树
     *
     * @param parentId 父级id,为null时返回所有，否则筛选指定parentId的链接
     * @return 树
     */
    public List<SysMenuVo> getTree(Long parentId, Integer menuType) {
        // With parentId null or -1 the result is the forest of root menus of that type; any other
        // id returns a single-element list whose node is that menu wrapping its subtree.
        List<SysMenuVo> result = new ArrayList<>();
        SysMenuVo parent = null;
        if (parentId != null && parentId != -1) {
            // Loading the parent first makes an unknown or deleted parentId throw before the menus
            // are queried.
            parent = this.get(parentId);
        }
        // Rows are selected by menu type only and sorted by orders, which becomes the sibling
        // order in the tree.
        List<SysMenu> sysMenus = sysMenuMapper.selectList(new QueryWrapper<SysMenu>()
                .eq("menu_type", menuType)
                .orderByAsc("orders"));
        List<SysMenuVo> sysMenuVos = new ArrayList<>();
        for (SysMenu sysMenu : sysMenus) {
            sysMenuVos.add(this.convertVo(sysMenu));
        }

        List<SysMenuVo> tree = buildTree(parentId == null ? -1 : parentId, sysMenuVos);
        if (parentId != null && parentId != -1) {
            SysMenuVo sysMenuVo = new SysMenuVo();
            BeanUtils.copyProperties(parent, sysMenuVo);
            sysMenuVo.setIsLeaf(0);
            sysMenuVo.setChildren(tree);

            result.add(sysMenuVo);
            return result;
        }


        return tree;

    }

    private SysMenuVo convertVo(SysMenu department) {

        SysMenuVo departmentVo = new SysMenuVo();
        BeanUtils.copyProperties(department, departmentVo);

        departmentVo.setChildren(new ArrayList<>());

        return departmentVo;
    }


    /**
     * Collects the entries whose parentId equals the given id and recurses for each into its own
     * children, scanning the whole list at every node. Example: A with parent -1, B with parent A
     * and C with parent B give A containing B containing C; an entry whose parent is missing from
     * the list is left out together with its subtree.
     */
    private List<SysMenuVo> buildTree(Long parentId, List<SysMenuVo> departmentVos) {
        List<SysMenuVo> children = new ArrayList<>();
        //遍历获取parent下所有的子菜单
        for (SysMenuVo sysMenuVo : departmentVos) {
            Long id = sysMenuVo.getId();
            Long pid = sysMenuVo.getParentId();
            //判断父id和菜单的父id相等
            if (parentId.longValue() == pid.longValue()) {
                //递归查询此子菜单id下的子菜单
                List<SysMenuVo> node = buildTree(id, departmentVos);
                sysMenuVo.getChildren().addAll(node);
                children.add(sysMenuVo);

            }
        }
        return children;
    }

    /**
     * Flat list of all menus sorted by orders; unlike convertVo, no children list is assigned
     * here.
     */
    private List<SysMenuVo> getList() {
        List<SysMenu> menus = sysMenuMapper.selectList(new QueryWrapper<SysMenu>().orderByAsc("orders"));
        List<SysMenuVo> voLists = new ArrayList<>();
        menus.forEach(info -> {
            SysMenuVo sysMenuVo = new SysMenuVo();
            BeanUtils.copyProperties(info, sysMenuVo);
            voLists.add(sysMenuVo);
        });


        return voLists;
    }



    /**
     * 更新菜单资源
     *
     * @param sysMenu 菜单资源
     */
    public void update(SysMenu sysMenu) {
        sysMenuMapper.updateById(sysMenu);
    }

    /**
     * Returns a flat, unnested list. A non-null maintainType filters by menu type, where any value
     * other than the LINE code selects NET menus; a non-null roleId keeps only menus linked to
     * that role.
     */
    public List<SysMenuVo> getMenu(Integer maintainType, Long roleId) {
        List<SysMenuVo> allMenus = getList();
        if (null != maintainType) {
            // 不是null,则获取指定的线网菜单/线路菜单
            int maintainTypeCode = MaintainTypeEnum.NET.getCode();
            if (maintainType.equals(MaintainTypeEnum.LINE.getCode())) {
                maintainTypeCode = MaintainTypeEnum.LINE.getCode();
            }
            // 筛选菜单类型 和 maintainType 相等的值
            int finalMaintainTypeCode = maintainTypeCode;
            allMenus = allMenus.stream().filter(p -> p.getMenuType() == finalMaintainTypeCode).collect(Collectors.toList());
        }
        if (roleId != null) {
            // 查出该角色对应的所有菜单ID
            List<Long> menuIds = sysRoleMenuRelManager.getMenuIdByRoleId(roleId);
            allMenus = allMenus.stream().filter(p -> menuIds.contains(p.getId())).collect(Collectors.toList());
        }
        return allMenus;
    }

    /**
     * 将Json字符串初始化为菜单树。
     *
     * @param json 导出的菜单json数组字符串(树)
     */
    public List<SysMenu> iniMenuFromImportJson(String json,
                                                   Integer menuType) {
        List<SysMenu> menus = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(json);
        // Flattens the JSON tree in pre-order, each parent before its children, with temporary
        // snowflake ids serving as the parent links.
        buildTreeForImportJson(menus, menuType, jsonArray, 0, -1L);

        List<SysMenuVo> existMenus = getMenu(menuType, null);
        Set<Long> hasSaveId = new HashSet<>();
        for (SysMenu menu : menus) {
            // A menu whose parent id is in hasSaveId was already saved as a child in an earlier
            // pass. Only the outer menu's id is added, so grandchildren, whose parent ids point at
            // a child, are processed as outer menus later, where their own children are saved.
            if (hasSaveId.contains(menu.getParentId())) {
                continue;
            }
            // Children are found by the temporary id before getExistSysMenusId replaces it with an
            // existing id or null.
            List<SysMenu> collect = menus.stream().filter(p -> p.getParentId().equals(menu.getId())).collect(Collectors.toList());
            getExistSysMenusId(existMenus, menu);

            // With a null id saveOrUpdate inserts, and the id the saved menu then carries is what
            // its children take as parent id.
            boolean result = sysMenuService.saveOrUpdate(menu);
            System.out.println("parentId:" + menu.getParentId() + ",保存结果:" + result + ",Id:" + menu.getId());
            // If saving fails, the children keep the temporary parent id and are later handled as
            // outer menus.
            if (result) {
                hasSaveId.add(menu.getId());
                // 设置这些子menu的parentId为已保存的menu的id
                collect.forEach(p -> p.setParentId(menu.getId()));
                collect.forEach(p -> {
                    // Grandchildren are collected by the child's temporary id, again before that
                    // id is replaced.
                    List<SysMenu> grandChildren = menus.stream().filter(c -> c.getParentId().equals(p.getId())).collect(Collectors.toList());
                    getExistSysMenusId(existMenus, p);
                    boolean childResult = sysMenuService.saveOrUpdate(p);
                    System.out.println("parentId:" + menu.getId() + ",保存结果:" + childResult + ",Id:" + p.getId());
                    if (childResult) {
                        grandChildren.forEach(c -> c.setParentId(p.getId()));
                    }
                });
            }
        }
        return menus;
    }
    // 判断导入的节点在之前的菜单树中是否存在,存在则把现有导入菜单的id设置为已存在菜单的id,达到更新效果
    private void getExistSysMenusId(List<SysMenuVo> existMenus, SysMenu menu) {
        Optional<SysMenuVo> first = existMenus.stream().filter(p -> p.getMenuCode().equals(menu.getMenuCode())).findFirst();

        if (first.isPresent()) {
            menu.setId(first.get().getId());
        } else {
            menu.setId(null);
        }
    }

    /**
     * Each JSON object must carry id, name, logo, isLeaf and routerName, since a missing key gives
     * a null whose toString throws. The JSON id becomes menuCode, isLeaf is 1 only for the text
     * true, and level grows by one per nesting. Example: an entry a with one child b yields a at
     * level 0 with parent -1, then b at level 1 with a's generated id as parent.
     */
    private void buildTreeForImportJson(List<SysMenu> menus,
                                        Integer menuType,
                                        JSONArray jsonArray,
                                        Integer level,
                                        Long parentId) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            // 结构如下 id,name,logo,isLeaf,routerName,childMenu
            String id = jsonObject.get("id").toString();
            String name = jsonObject.get("name").toString();
            String logo = jsonObject.get("logo").toString();
            String isLeaf = jsonObject.get("isLeaf").toString();
            String routerName = jsonObject.get("routerName").toString();

            SysMenu build = SysMenu.builder()
                    .menuCode(id)
                    .isLeaf("true".equals(isLeaf) ? 1 : 0)
                    .logoPath(logo)
                    .menuType(menuType)
                    .name(name)
                    .describe(name)
                    .routerName(routerName)
                    .level(level)
                    .parentId(parentId)
                    .build();
            build.setId(new MagicSnowFlake().nextId());
            menus.add(build);

            Object childMenu = jsonObject.get("childMenu");
            if (childMenu != null) {
                JSONArray childMenuArray = (JSONArray) childMenu;
                buildTreeForImportJson(menus,
                        menuType,
                        childMenuArray,
                        level+1,
                        build.getId());
            }
        }
    }

    /**
     * Builds the tree of menus granted to a role, rooted at -1; a granted menu whose parent is not
     * granted is dropped with its subtree. A role without menus returns an empty list without the
     * second query.
     */
    public List<SysMenuVo> getMenusByRoleId(Long roleId) {
        Wrapper<SysRoleMenuRel> sysRoleMenuRelWrapper = new QueryWrapper<SysRoleMenuRel>()
                .lambda()
                .eq(SysRoleMenuRel::getRoleId, roleId);
        List<SysRoleMenuRel> sysRoleMenuRels = sysRoleMenuRelMapper.selectList(sysRoleMenuRelWrapper);
        List<Long> ids = sysRoleMenuRels.stream().map(SysRoleMenuRel::getMenuId).collect(Collectors.toList());
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }

        Wrapper<SysMenu> sysMenuWrapper = new QueryWrapper<SysMenu>()
                .lambda()
                .in(SysMenu::getId, ids)
                .orderByAsc(SysMenu::getOrders);
        List<SysMenu> sysMenus = sysMenuMapper.selectList(sysMenuWrapper);
        List<SysMenuVo> sysMenuVos = new ArrayList<>();
        for (SysMenu sysMenu : sysMenus) {
            SysMenuVo sysMenuVo = new SysMenuVo();
            BeanUtils.copyProperties(sysMenu, sysMenuVo);
            sysMenuVo.setChildren(new ArrayList<>());
            sysMenuVos.add(sysMenuVo);
        }

        return buildTree(-1L, sysMenuVos);

    }
}
