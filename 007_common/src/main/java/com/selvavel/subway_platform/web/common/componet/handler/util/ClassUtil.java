/*
 * Reads the generic type arguments declared on a field through reflection and reduces each one to
 * a Class.
 */
package com.selvavel.subway_platform.web.common.componet.handler.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtil {

    /**
     * 获取字段泛型参数的原始类型，如ThreadLocal<List<X>>得到[List.class]；无法解析的位置为null
     */
    public static Class[] getParameterizedType(Field field) {
        Type type = field.getGenericType();
        // A field of a non-generic or raw type, such as String or a bare List, gives null rather
        // than an empty array.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        Class[] classes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Class) {
                classes[i] = (Class) args[i];
            } else if (args[i] instanceof ParameterizedType) {
                // Wildcards such as ? extends X and type variables such as T match neither branch
                // and stay null; Map<String, List<X>> gives [String.class, List.class].
                classes[i] = (Class) ((ParameterizedType) args[i]).getRawType();
            }
        }
        return classes;
    }
}
