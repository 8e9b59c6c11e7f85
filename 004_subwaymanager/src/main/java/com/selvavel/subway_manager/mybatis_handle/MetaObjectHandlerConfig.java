/*
 * Stamps the createTime and updateTime properties through the MyBatis-Plus MetaObjectHandler
 * hooks. On insert and on update, both properties receive one shared Date taken at the moment the
 * hook runs.
 */
package com.selvavel.subway_manager.mybatis_handle;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.stereotype.Component;

/**
 * 该类的作用是,给属性赋初值等操作
 * 本类主要作用:1,填充创建时间 2,填充修改时间
 */

@Component
public class MetaObjectHandlerConfig implements MetaObjectHandler {
    @Override
    public void insertFill(MetaObject metaObject) {
        // One Date instance feeds both fields, so they hold the identical instant.
        final Date date = new Date();
        setInsertFieldValByName("createTime", date, metaObject);
        setInsertFieldValByName("updateTime", date, metaObject);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        final Date date = new Date();
        setUpdateFieldValByName("createTime", date, metaObject);
        setUpdateFieldValByName("updateTime", date, metaObject);
    }
}
