/*
 * Builds one shared registry of TypeConvert implementations found by scanning TypeConvert's own
 * package, keyed by each converter's clazzType string. ServiceHandler looks converters up by the
 * runtime class name of a request value.
 */
package com.selvavel.subway_platform.web.common.componet.handler;

import com.selvavel.subway_platform.web.common.componet.handler.convert.TypeConvert;
import com.selvavel.subway_platform.web.common.doc.core.ClassScanner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TypeConvertInstance {
    private static Map<String, TypeConvert> typeConvertMap = new HashMap<>();

    /**
     * The holder class is initialized on the first getInstance call, so the scan runs once and
     * only when first needed.
     */
    private static class TypeConvertHolder {
        private static TypeConvertInstance instance = new TypeConvertInstance();
    }

    private TypeConvertInstance() {
        initTypeMap();
    }

    private void initTypeMap() {
        try {
            String aPackage = TypeConvert.class.getPackage().getName();
            Set<Class<?>> classes = new ClassScanner().getClasses(aPackage);
            for (Class clazz : classes) {
                if (!clazz.isInterface()) {
                    // Every non-interface class in the package is instantiated, so each needs a
                    // public no-arg constructor; when two share a clazzType, the last one scanned
                    // stays.
                    TypeConvert typeConvert = (TypeConvert) clazz.newInstance();
                    typeConvertMap.put(typeConvert.clazzType(), typeConvert);
                }
            }
        } catch (Exception e) {
            // Any scan or instantiation failure surfaces as a RuntimeException from the first
            // getInstance call.
            throw new RuntimeException("初始化类型转换器出错");
        }
    }

    public static TypeConvertInstance getInstance() {
        return TypeConvertHolder.instance;
    }

    public TypeConvert get(String key) {
        // Returns null for an unregistered type name, which ServiceHandler turns into a parameter
        // error.
        return typeConvertMap.get(key);
    }
}
