/*
 * Provides null-safe emptiness checks, comma joining, and in-place sorting of a list by a public
 * no-argument getter that is looked up by reflection on each element.
 */
package com.selvavel.subway_platform.utils.common;

import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.springframework.util.CollectionUtils;

/**
 * 列表工具类
 */
public class ListUtil {

    public static boolean isListNullAndEmpty(Collection<?> c) {
        return CollectionUtils.isEmpty(c);
    }

    /**
     * 以逗号连接列表元素，如"1,2,3"
     */
    public static String listAppendToString(List<?> list) {
        return MyCollectionUtil.joining(list, ",");
    }

    /**
     * 按指定get方法的返回值排序
     * @param getterName get方法名
     * @param desc 是否倒序
     */
    @SuppressWarnings("unchecked")
    public static <T> void sortByMethod(List<T> list, String getterName, boolean desc) {
        // Getter results must be mutually Comparable; otherwise naturalOrder throws
        // ClassCastException partway through the sort.
        sort(list, getterName, desc, (Comparator<Object>) (Comparator<?>) Comparator.naturalOrder());
    }

    /**
     * 按指定get方法的返回值以中文排序
     */
    public static <T> void sortChinaByMethod(List<T> list, String getterName, boolean desc) {
        // A Collator compares Strings by Chinese collation order, so the named getter must return
        // String.
        sort(list, getterName, desc, Collator.getInstance(Locale.CHINA));
    }

    private static <T> void sort(List<T> list, String getterName, boolean desc, Comparator<Object> comparator) {
        // nullsLast wraps the possibly reversed comparator, so null values stay at the end even
        // when desc is true; the list must be mutable.
        list.sort(Comparator.comparing(item -> invoke(item, getterName),
                Comparator.nullsLast(desc ? comparator.reversed() : comparator)));
    }

    private static Object invoke(Object item, String getterName) {
        try {
            // getMethod finds public methods only, including inherited ones; a missing getter or
            // an exception from the getter becomes an IllegalArgumentException and aborts the
            // sort.
            return item.getClass().getMethod(getterName).invoke(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
