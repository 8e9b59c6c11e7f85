/*
 * Integration tests that drive the user, department, menu, role, alarm configuration, log and
 * device statistics services against a shared database. Each test builds its own rows from
 * SysLineTest.code() values. Each key a test may leave behind is recorded by track, and
 * removeOwnRows deletes by those keys after each test. The helpers chain: userInDepartment calls
 * department twice to make a root and a child, and lineSubsystemVendor makes the line, subsystem
 * and vendor that the alarm and device tests attach their rows to.
 */
package com.selvavel.subway_alarm.sys;

import static com.selvavel.subway_alarm.sys.SysLineTest.code;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_alarm.AlarmAppTestBase;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.log.UserLoginLog;
import com.selvavel.subway_manager.entity.log.UserOperationLog;
import com.selvavel.subway_manager.entity.sys.SysDepartment;
import com.selvavel.subway_manager.entity.sys.SysDevice;
import com.selvavel.subway_manager.entity.sys.SysDeviceTypeDict;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysRole;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.entity.sys.SysUser;
import com.selvavel.subway_manager.entity.sys.SysVendorTypeDict;
import com.selvavel.subway_manager.enums.MaintainTypeEnum;
import com.selvavel.subway_manager.exception.conf.AlarmTypeException;
import com.selvavel.subway_manager.exception.sys.DepartmentException;
import com.selvavel.subway_manager.exception.sys.RoleException;
import com.selvavel.subway_manager.exception.sys.UserException;
import com.selvavel.subway_manager.query.device.DeviceStatQuery;
import com.selvavel.subway_manager.service.conf.AlarmDetailConfService;
import com.selvavel.subway_manager.service.conf.AlarmTypeConfService;
import com.selvavel.subway_manager.service.log.UserLoginLogService;
import com.selvavel.subway_manager.service.log.UserOperationLogService;
import com.selvavel.subway_manager.service.sys.DepartmentService;
import com.selvavel.subway_manager.service.sys.DeviceStatService;
import com.selvavel.subway_manager.service.sys.SysDeviceService;
import com.selvavel.subway_manager.service.sys.SysDeviceTypeDictService;
import com.selvavel.subway_manager.service.sys.SysLineService;
import com.selvavel.subway_manager.service.sys.SysMenuService;
import com.selvavel.subway_manager.service.sys.SysRoleService;
import com.selvavel.subway_manager.service.sys.SysSubsystemService;
import com.selvavel.subway_manager.service.sys.SysVendorTypeDictService;
import com.selvavel.subway_manager.service.sys.UserService;
import com.selvavel.subway_manager.status.sys.AlarmTypeStatus;
import com.selvavel.subway_manager.status.sys.DepartmentStatus;
import com.selvavel.subway_manager.status.sys.RoleStatus;
import com.selvavel.subway_manager.status.sys.UserStatus;
import com.selvavel.subway_manager.vo.conf.AlarmDetailConfVo;
import com.selvavel.subway_manager.vo.log.UserLoginLogVo;
import com.selvavel.subway_manager.vo.log.UserOperationLogVo;
import com.selvavel.subway_manager.vo.sys.DeviceStatByDeviceTypeVo;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysMenuVo;
import com.selvavel.subway_manager.vo.sys.UserLineVo;
import com.selvavel.subway_platform.utils.common.Md5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Users, departments, menus and roles; alarm type and detail configuration; logs and
 * device counts, through the beans of the running AlarmApp on the shared database.
 */
class SysUserConfTest extends AlarmAppTestBase {

    @Autowired UserService users;
    @Autowired DepartmentService departments;
    @Autowired SysMenuService menus;
    @Autowired SysRoleService roles;
    @Autowired SysLineService lines;
    @Autowired SysSubsystemService subsystems;
    @Autowired SysVendorTypeDictService vendors;
    @Autowired AlarmTypeConfService typeConf;
    @Autowired AlarmDetailConfService detailConf;
    @Autowired UserLoginLogService loginLogs;
    @Autowired UserOperationLogService operationLogs;
    @Autowired SysDeviceTypeDictService deviceTypes;
    @Autowired SysDeviceService devices;
    @Autowired DeviceStatService deviceStat;
    @Autowired JdbcTemplate jdbc;

    /**
     * Cleanup keys as {table, column, value}, appended by track in call order and never cleared in
     * this class.
     */
    private final List<Object[]> created = new ArrayList<>();

    /**
     * Returns its value unchanged so a key can be recorded inline where it is made. Deletion
     * matches on the column alone, so every row holding that value is removed, not just the row
     * this test inserted.
     */
    private <T> T track(String table, String column, T value) {
        created.add(new Object[]{table, column, value});
        return value;
    }

    @AfterEach
    void removeOwnRows() {
        // Table and column names are spliced into the SQL but come only from literals in this
        // class, while the value is bound as a parameter. A key whose row was never inserted
        // simply deletes nothing.
        created.forEach(c -> jdbc.update("delete from " + c[0] + " where " + c[1] + " = ?", c[2]));
    }

    /** A line with a subsystem and a vendor of its own: {line, subsystem, vendor}. */
    private int[] lineSubsystemVendor() {
        // Keys are tracked before the add calls, so a failure partway through still leaves them
        // for removeOwnRows.
        int line = track("sys_line", "code", code()), sub = track("sys_subsystem", "code", code());
        int vendor = track("sys_vendor_type_dict", "code", code());
        // Tracks the new line code on five tables that later steps fill through the services.
        // User-line links, alarm configs, devices and device types made under this line are then
        // deleted without knowing their ids.
        Stream.of("sys_user_line_rel", "alarm_type_conf", "alarm_detail_conf", "sys_device", "sys_device_type_dict")
                .forEach(t -> track(t, "line_code", line));
        // Names are a fixed prefix plus the code, which later assertions rebuild; for example,
        // code 7 gives line-7.
        lines.add(SysLine.builder().code(line).name("line-" + line).build());
        subsystems.add(SysSubsystem.builder().code(sub).name("sub-" + sub).build());
        vendors.add(SysVendorTypeDict.builder().code(vendor).name("vendor-" + vendor).build());
        return new int[]{line, sub, vendor};
    }

    /**
     * Adds a department under parentId (null for a root), then reads its id back from the first
     * page of ten rows matching the name. The name must be unique for get(0) to pick this row, and
     * get(0) throws if nothing matched.
     */
    private Long department(Long parentId, String name) {
        departments.add(parentId, track("sys_department", "name", name));
        return departments.findList(new Page<>(1, 10), new QueryWrapper<SysDepartment>().eq("name", name)).getRecords().get(0).getId();
    }

    /** A user with password "pw1" in a department "child-n" under a root "dept-n": {user id, child id}. */
    private Long[] userInDepartment(String account) {
        // The inner call makes the root, whose id becomes the child's parent; account u5 yields
        // dept-u5 with child-u5 below it.
        Long child = department(department(null, "dept-" + account), "child-" + account);
        // The stored password is Md5Util's salted hash of pw1, while the lookup below is given
        // plain pw1.
        users.save(SysUser.builder().account(track("sys_user", "account", account)).name("name-" + account)
                .password(Md5Util.md5PasswordWithSalt("pw1")).departmentId(child).build());
        // The id is recovered by logging in, so a null lookup makes this helper fail with a
        // NullPointerException before any assertion runs.
        return new Long[]{users.findByUserNameAndPassword(account, "pw1").getId(), child};
    }

    /**
     * Walks one password through its states. A wrong password finds no user, and a change with the
     * wrong old password is refused. A correct change to pw2 works, and a reset drops pw2 in
     * favour of 123456. The user is then linked to a new line and paged by it.
     */
    @Test
    void userLogsInWithTheRightPasswordOnlyAndResetGivesTheDefault() {
        String account = "u" + code();
        Long id = userInDepartment(account)[0];
        assertThat(users.findByUserNameAndPassword(account, "wrong")).isNull();
        assertThatThrownBy(() -> users.changePassword(id.toString(), "wrong", "pw2"))
                .isInstanceOf(UserException.class).hasMessage(UserStatus.USER_PASSWORD_ERROR.getMessage());
        users.changePassword(id.toString(), "pw1", "pw2");
        assertThat(users.findByUserNameAndPassword(account, "pw2")).isNotNull();
        users.resetPassword(id);
        assertThat(users.findByUserNameAndPassword(account, "pw2")).isNull();
        assertThat(users.findByUserNameAndPassword(account, "123456").getAccount()).isEqualTo(account);

        int line = lineSubsystemVendor()[0];
        lines.addUserLineRel(id.toString(), String.valueOf(line));
        // Only this user is linked to the freshly made line, so the page filtered by its code
        // should hold one row with the child department and that line's code and name.
        List<UserLineVo> page = users.getUserLineVoPageList(new Page<>(1, 10), String.valueOf(line), new QueryWrapper<>()).getRecords();
        assertThat(page).singleElement().satisfies(u -> {
            assertThat(u.getDepartmentName()).isEqualTo("child-" + account);
            assertThat(u.getLines()).extracting(LineSimpleInfoVo::getCode, LineSimpleInfoVo::getName).containsExactly(tuple(line, "line-" + line));
        });
    }

    @Test
    void departmentWithUsersCannotBeDeleted() {
        String account = "u" + code();
        // Index 1 is the child department, which holds the user, so deleting it must fail with
        // DEPARTMENT_HAVE_USER.
        Long child = userInDepartment(account)[1];
        assertThatThrownBy(() -> departments.delBatch(List.of(child)))
                .isInstanceOf(DepartmentException.class).hasMessage(DepartmentStatus.DEPARTMENT_HAVE_USER.getMessage());
    }

    @Test
    void menuImportBuildsTheTreeAndRolesSeeTheirMenus() {
        // All menu codes share prefix p so they can be tracked and found in the tree: a over b,
        // and x over y over z.
        String p = "m" + code(), a = track("sys_menu", "menu_code", p + "a"), b = track("sys_menu", "menu_code", p + "b");
        String x = track("sys_menu", "menu_code", p + "x"), y = track("sys_menu", "menu_code", p + "y"), z = track("sys_menu", "menu_code", p + "z");
        // isLeaf is sent as the strings false and true, with nesting through childMenu; the tree
        // reports a leaf as 1.
        String json = "[{\"id\":\"" + a + "\",\"name\":\"A\",\"logo\":\"l\",\"isLeaf\":\"false\",\"routerName\":\"ra\",\"childMenu\":"
                + "[{\"id\":\"" + b + "\",\"name\":\"B\",\"logo\":\"l\",\"isLeaf\":\"true\",\"routerName\":\"rb\"}]}]";
        String threeLevels = "[{\"id\":\"" + x + "\",\"name\":\"X\",\"logo\":\"l\",\"isLeaf\":\"false\",\"routerName\":\"rx\",\"childMenu\":"
                + "[{\"id\":\"" + y + "\",\"name\":\"Y\",\"logo\":\"l\",\"isLeaf\":\"false\",\"routerName\":\"ry\",\"childMenu\":"
                + "[{\"id\":\"" + z + "\",\"name\":\"Z\",\"logo\":\"l\",\"isLeaf\":\"true\",\"routerName\":\"rz\"}]}]}]";
        int lineType = MaintainTypeEnum.LINE.getCode();
        menus.iniMenuFromImportJson(json, lineType);
        // The same JSON is imported twice; the check below still expects exactly one child b under
        // a single node a.
        menus.iniMenuFromImportJson(json, lineType);
        menus.iniMenuFromImportJson(threeLevels, lineType);

        List<SysMenuVo> tree = menus.getTree(null, lineType);
        assertThat(tree).filteredOn(m -> a.equals(m.getMenuCode())).singleElement().satisfies(m -> assertThat(m.getChildren())
                .extracting(SysMenuVo::getMenuCode, SysMenuVo::getIsLeaf, SysMenuVo::getLevel).containsExactly(tuple(b, 1, 1)));
        // z, two steps below x, must report level 2, where b one step down reports 1.
        assertThat(tree).filteredOn(m -> x.equals(m.getMenuCode())).singleElement()
                .satisfies(m -> assertThat(m.getChildren()).singleElement().satisfies(child -> assertThat(child.getChildren())
                        .extracting(SysMenuVo::getMenuCode, SysMenuVo::getLevel).containsExactly(tuple(z, 2))));

        // The role name is tracked now; the role's menu links are tracked by role id once add
        // returns it.
        String roleName = track("sys_role", "name", "role-" + p);
        Long role = roles.add(SysRole.builder().name(roleName).isMaintainBy(lineType).build());
        track("sys_role_menu_rel", "role_id", role);
        // A second role with the same name and maintain type must fail with ROLE_NAME_EXIST.
        assertThatThrownBy(() -> roles.add(SysRole.builder().name(roleName).isMaintainBy(lineType).build()))
                .isInstanceOf(RoleException.class).hasMessage(RoleStatus.ROLE_NAME_EXIST.getMessage());
        Long menuA = tree.stream().filter(m -> a.equals(m.getMenuCode())).findFirst().orElseThrow().getId();
        // Grants menu a by its id as a string, with an empty third argument; getMenu for the role
        // must then list a alone, without child b.
        roles.confRoleMenu(role, menuA.toString(), "");
        assertThat(menus.getMenu(lineType, role)).extracting(SysMenuVo::getMenuCode).containsExactly(a);
    }

    @Test
    void detailUnderATypeReadsBackWithNamesAndUnknownTypeCodesAreRefused() {
        int[] lsv = lineSubsystemVendor();
        String typeCode = String.valueOf(code());
        // Neither the type row nor the detail row is tracked by its own key; both go through the
        // line_code keys that lineSubsystemVendor registered.
        typeConf.add(AlarmTypeConf.builder().typeCode(typeCode).typeName("type-" + typeCode)
                .lineCode(lsv[0]).subsystemCode(lsv[1]).vendorCode(lsv[2]).build());
        Long detail = detailConf.add(AlarmDetailConf.builder().detailCode("d" + typeCode).detail("leak").alarmLevel(2)
                .alarmTypeCode(typeCode).lineCode(lsv[0]).subsystemCode(lsv[1]).vendorCode(lsv[2]).build());

        // The view carries names joined from the type, line, subsystem and vendor rows, compared
        // in that order.
        AlarmDetailConfVo vo = detailConf.get(detail);
        assertThat(List.of(vo.getAlarmTypeName(), vo.getLine().getName(), vo.getSubsystem().getName(), vo.getVendor().getName()))
                .containsExactly("type-" + typeCode, "line-" + lsv[0], "sub-" + lsv[1], "vendor-" + lsv[2]);
        // typeCode is a String on the entity but this check takes an Integer, hence
        // Integer.valueOf; another code() value is expected to fail with TYPE_CODE_NOT_EXIST.
        assertThat(typeConf.verifyTypeCodeExist(Integer.valueOf(typeCode))).isTrue();
        assertThatThrownBy(() -> typeConf.verifyTypeCodeExist(code()))
                .isInstanceOf(AlarmTypeException.class).hasMessage(AlarmTypeStatus.TYPE_CODE_NOT_EXIST.getMessage());
    }

    @Test
    void logRowsPageWithUserAndDepartmentNames() {
        String account = "u" + code();
        // The user id is tracked on both log tables, so the two log rows added below are removed
        // without their ids.
        Long user = track("user_login_log", "user_id", userInDepartment(account)[0]);
        track("user_operation_log", "user_id", user);
        loginLogs.add(UserLoginLog.builder().userId(user).build());
        operationLogs.add(UserOperationLog.builder().userId(user).build());

        // Only userId was set on the log rows; account, name and department must come back through
        // this query, filtered on the qualified column log.user_id.
        List<UserLoginLogVo> logins = loginLogs.list(new Page<>(1, 10), new QueryWrapper<>().eq("log.user_id", user)).getRecords();
        assertThat(logins).extracting(UserLoginLogVo::getUserName, UserLoginLogVo::getName, UserLoginLogVo::getDepartmentName)
                .containsExactly(tuple(account, "name-" + account, "child-" + account));
        List<UserOperationLogVo> operations = operationLogs.list(new Page<>(1, 10), new QueryWrapper<>().eq("log.user_id", user)).getRecords();
        assertThat(operations).extracting(UserOperationLogVo::getUserName, UserOperationLogVo::getDepartmentName)
                .containsExactly(tuple(account, "child-" + account));
    }

    /**
     * Four devices on a new line are counted per type with status split. T1 has two with status 0
     * and one with status 1, giving 3, 2 and 1. T2 has one with status 0, giving 1, 1 and 0.
     */
    @Test
    void deviceCountsGroupByTypeAndStatus() {
        int[] lsv = lineSubsystemVendor();
        // Only T1 gets a dictionary entry, so T2's type name is expected to be null.
        deviceTypes.add(SysDeviceTypeDict.builder().lineCode(lsv[0]).subsystemCode(lsv[1]).vendorCode(lsv[2]).typeCode("T1").name("pump").build());
        Stream.of("T1:0", "T1:0", "T1:1", "T2:0").map(s -> s.split(":")).forEach(s -> devices.add(SysDevice.builder()
                .lineCode(lsv[0]).subsystemCode(lsv[1]).vendorCode(lsv[2]).typeCode(s[0]).name("dev").status(Integer.valueOf(s[1])).build()));

        DeviceStatQuery query = new DeviceStatQuery();
        // Filtering by the fresh line code limits the statistics to these four devices.
        query.setLineCode(lsv[0]);
        assertThat(deviceStat.listDeviceStatByDeviceType(query))
                .extracting(DeviceStatByDeviceTypeVo::getDeviceTypeCode, DeviceStatByDeviceTypeVo::getDeviceTypeName,
                        DeviceStatByDeviceTypeVo::getCount, DeviceStatByDeviceTypeVo::getNormalCount, DeviceStatByDeviceTypeVo::getUnNormalCount)
                .containsExactlyInAnyOrder(tuple("T1", "pump", 3L, 2L, 1L), tuple("T2", null, 1L, 1L, 0L));
    }
}
