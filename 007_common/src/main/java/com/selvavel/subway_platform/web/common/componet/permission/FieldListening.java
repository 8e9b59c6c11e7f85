package com.selvavel.subway_platform.web.common.componet.permission;

import java.lang.reflect.Field;

/**
 * Supplies the value to expose for one field of an object.
 */
public interface FieldListening {
    /**
     * @param field          字段
     * @param originalObject 对象
     * @return 对象属性值
     */
    Object handle(Field field, Object originalObject);
}
