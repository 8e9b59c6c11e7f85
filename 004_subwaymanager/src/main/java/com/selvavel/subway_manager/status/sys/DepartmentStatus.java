/*
 * Response statuses for department operations, each pairing a code with a message served through
 * IResponseStatus, covering lookup and the conditions that block deletion.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 部门状态码
 */
public enum DepartmentStatus implements IResponseStatus {

    DEPARTMENT_NOT_EXIST(1,"该部门不存在"),
    /**
     * The root node of the department tree may never be deleted.
     */
    ROOT_DEPARTMENT_CAN_NOT_DEL(2,"根节点部门不能删除"),
    /**
     * Child departments have to be removed before their parent can be deleted.
     */
    NEED_DEL_CHILD_DEPARTMENT_FIRST(3,"必须先删除子部门"),
    DEPARTMENT_HAVE_USER(4,"部门下有员工未删除");

    private int code;
    private String desc;

    DepartmentStatus(int code,String desc){
        this.code=code;
        this.desc=desc;
    }


    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.desc;
    }
}
