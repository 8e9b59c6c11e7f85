/*
 * Keeps the department hierarchy: each row has a parent id (-1 at the top), a level counting from
 * 1, and a node flag that extends its parent's flag, so a prefix match on the flag finds every
 * descendant. add derives the level and flag from the parent. checkCanDel uses the flag prefix and
 * the user table to refuse deletions. tree loads every row and links the rows in memory by parent
 * id through convertVo and buildTree. getDepartment is the shared lookup that turns an unknown id
 * into DEPARTMENT_NOT_EXIST.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.selvavel.subway_manager.entity.sys.SysDepartment;
import com.selvavel.subway_manager.entity.sys.SysUser;
import com.selvavel.subway_manager.exception.sys.DepartmentException;
import com.selvavel.subway_manager.mapper.sys.SysDepartmentMapper;
import com.selvavel.subway_manager.mapper.sys.SysUserMapper;
import com.selvavel.subway_manager.status.sys.DepartmentStatus;
import com.selvavel.subway_manager.vo.sys.DepartmentVo;
import com.selvavel.subway_platform.web.common.util.NodeFlagGeneraterUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class DepartmentService {

    @Resource
    private SysDepartmentMapper departmentMapper;

    @Resource
    private SysUserMapper userMapper;


    /**
     * Creates a department under parentId, or at the top level with parent id -1 when parentId is
     * null; the level and node flag come from the parent, and the next flag is derived from the
     * flag the mapper returns for that parent id.
     */
    public void add(Long parentId, String name) {
        SysDepartment department = SysDepartment.builder().build();

        if (parentId == null) {
            department.setParentId(-1L);
            department.setLevel(1);

            String nodeFlag = departmentMapper.findNodeFlagByParentId(-1L);
            String newNodeFlag = NodeFlagGeneraterUtil.getNextCode(nodeFlag);
            department.setNodeFlag(newNodeFlag);
        }
        else {
            // Throws DEPARTMENT_NOT_EXIST when the parent id has no row, so nothing is inserted
            // under an unknown parent.
            SysDepartment parentDepartment = getDepartment(parentId);
            department.setParentId(parentDepartment.getId());
            department.setLevel(parentDepartment.getLevel() + 1);

            String parentNodeFlag = parentDepartment.getNodeFlag();
            String nodeFlag = departmentMapper.findNodeFlagByParentId(parentId);
            // Only the last two characters of the returned flag are advanced and then appended to
            // the parent's flag; for a returned flag of 0103 the segment 03 is passed on.
            String newNodeFlag = NodeFlagGeneraterUtil.getNextCode(nodeFlag.substring(nodeFlag.length() - 2));
            department.setNodeFlag(parentNodeFlag + newNodeFlag);
        }

        department.setName(name);
        department.setCreateTime(new Date());
        department.setUpdateTime(new Date());

        departmentMapper.insert(department);
    }

    /**
     * Checks every id before deleting any, so one id that fails checkCanDel aborts the whole batch
     * with nothing removed.
     */
    public void delBatch(List<Long> ids) {
        ids.forEach(this::checkCanDel);
        departmentMapper.deleteBatchIds(ids);
    }

    /**
     * Throws a DepartmentException when the department is missing, is at level 1, has descendants
     * or still has users; otherwise it returns normally.
     */
    private void checkCanDel(Long id) {
        SysDepartment department = departmentMapper.selectById(id);
        if (department == null)
            throw new DepartmentException(DepartmentStatus.DEPARTMENT_NOT_EXIST.getCode(),
                    String.format("该id【%s】不存在", id));
        if (department.getLevel() == 1)
            throw new DepartmentException(DepartmentStatus.ROOT_DEPARTMENT_CAN_NOT_DEL);

        // Descendants are rows at a deeper level whose node flag starts with this department's
        // flag, since likeRight builds a prefix LIKE; the level filter keeps the department itself
        // out of the count.
        LambdaQueryWrapper<SysDepartment> departmentQueryWrapper = new QueryWrapper<SysDepartment>().
                lambda().
                gt(SysDepartment::getLevel, department.getLevel()).
                likeRight(SysDepartment::getNodeFlag, department.getNodeFlag());
        int childrenCount = departmentMapper.selectCount(departmentQueryWrapper);
        if (childrenCount != 0)
            throw new DepartmentException(DepartmentStatus.NEED_DEL_CHILD_DEPARTMENT_FIRST);

        LambdaQueryWrapper<SysUser> userLambdaQueryWrapper = new QueryWrapper<SysUser>()
                .lambda()
                .eq(SysUser::getDepartmentId, id);
        int userCount = userMapper.selectCount(userLambdaQueryWrapper);
        if (userCount != 0)
            throw new DepartmentException(DepartmentStatus.DEPARTMENT_HAVE_USER);
    }


    public void update(SysDepartment department) {
        departmentMapper.updateById(department);
    }


    /**
     * For null or -1 returns the top-level departments with their subtrees; otherwise returns a
     * single node for the given department, reported with parent id -1, whose children are its
     * subtree.
     */
    public List<DepartmentVo> tree(Long parentId) {
        List<DepartmentVo> result = new ArrayList<>();
        SysDepartment parent = null;
        if (parentId == null || parentId == -1L) {
        }
        else
            parent = getDepartment(parentId);

        // Every department is loaded once and linked in memory, so the cost grows with the whole
        // table rather than with the requested subtree.
        List<SysDepartment> departments = departmentMapper.selectList(null);
        List<DepartmentVo> departmentVos = new ArrayList<>();
        for (SysDepartment department : departments) {

            departmentVos.add(convertVo(department));
        }

        List<DepartmentVo> tree = buildTree(parentId == null ? -1L : parentId, departmentVos);

        if (parentId == null || parentId == -1L) {
            return tree;
        }
        else {
            DepartmentVo departmentVo = new DepartmentVo();
            departmentVo.setId(parent.getId());
            departmentVo.setParentId(-1L);
            departmentVo.setName(parent.getName());
            departmentVo.setChildren(tree);
            result.add(departmentVo);
            return result;
        }
    }

    /**
     * Pages with the caller's wrapper and copies same-named properties into a VO for each row.
     */
    public IPage<DepartmentVo> findList(IPage<SysDepartment> page, Wrapper<SysDepartment> wrapper) {
        IPage<SysDepartment> departmentPage = departmentMapper.selectPage(page, wrapper);
        return departmentPage.convert(department -> {
            DepartmentVo departmentVo = new DepartmentVo();
            BeanUtils.copyProperties(department, departmentVo);
            return departmentVo;
        });
    }


    /**
     * Resolves the id to its node flag and lets the mapper list child ids by that flag; an unknown
     * id throws DEPARTMENT_NOT_EXIST.
     */
    public List<Long> findChildrenId(Long parentId) {
        SysDepartment department = departmentMapper.selectById(parentId);
        if (department == null) {
            throw new DepartmentException(DepartmentStatus.DEPARTMENT_NOT_EXIST);
        }
        return departmentMapper.findChildrenIdByParentId(department.getNodeFlag());
    }

    /**
     * 转换成vo
     *
     * @param department 部门
     */
    private DepartmentVo convertVo(SysDepartment department) {
        DepartmentVo departmentVo = new DepartmentVo();
        departmentVo.setId(department.getId());
        departmentVo.setName(department.getName());
        departmentVo.setParentId(department.getParentId());
        // Each VO starts with an empty mutable children list because buildTree appends to it with
        // addAll.
        departmentVo.setChildren(new ArrayList<>());
        return departmentVo;
    }

    /**
     * 创建树形结构
     *
     * @param parentId             父id
     * @param departmentVos       所有的部门
     * @return List<DepartmentVo>
     */
    private List<DepartmentVo> buildTree(Long parentId, List<DepartmentVo> departmentVos) {
        // Recursively collects the VOs whose parent id equals parentId and attaches each one's own
        // children first; with rows 1 (parent -1) and 2 and 3 (parent 1), buildTree(-1) returns
        // [1] with children [2, 3]. Each call scans the full list.
        List<DepartmentVo> children = new ArrayList<>();
        // 遍历所有的部门
        for (DepartmentVo departmentVo : departmentVos) {
            Long id = departmentVo.getId();
            Long pid = departmentVo.getParentId();
            if (parentId.longValue() == pid.longValue()) {
                List<DepartmentVo> node = buildTree(id, departmentVos);
                departmentVo.getChildren().addAll(node);
                children.add(departmentVo);
            }
        }
        return children;
    }


    /**
     * Shared lookup for add and tree that throws DEPARTMENT_NOT_EXIST instead of returning null.
     */
    private SysDepartment getDepartment(Long id) {
        SysDepartment department = departmentMapper.selectById(id);
        if (department == null)
            throw new DepartmentException(DepartmentStatus.DEPARTMENT_NOT_EXIST);
        return department;
    }
}
