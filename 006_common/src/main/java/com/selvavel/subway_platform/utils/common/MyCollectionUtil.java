/*
 * Null-tolerant helpers that split strings into lists, drop null elements, join elements into
 * strings, index or group lists into maps by key, and cut lists into fixed-size chunks. Null or
 * empty input yields an empty immutable collection or an empty string instead of an exception. The
 * joining helpers run filterNull first, so null elements never reach toString or the mapper.
 */
package com.selvavel.subway_platform.utils.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class MyCollectionUtil {

    /**
     * 分割字符串到集合
     * @param src
     * @param regex -- 正则
     * @return
     */
    public static List<String> splitToList(String src, String regex) {
        if (StringUtils.isEmpty(src)) {
            return Collections.emptyList();
        }
        // String.split drops trailing empty strings, so "a,b,," split on "," gives [a, b]. The
        // returned list is fixed-size and backed by the array.
        String[] ss = src.split(regex);
        return Arrays.asList(ss);
    }

    /**
     * 过滤list中的null
     * @param list
     * @param <T>
     * @return 如果传入的list为null，则返回空的list
     */
    public static <T> List<T> filterNull(List<T> list) {
        // A null list gives the shared immutable empty list; otherwise a new list is built and the
        // input is left unchanged.
        return list == null ? Collections.emptyList() : list.stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * 过滤list中的null
     * @param list
     * @param <T>
     * @return 如果传入的list为null，则返回空的set
     */
    public static <T> Set<T> filterNullToSet(List<T> list) {
        return list == null ? Collections.emptySet() : list.stream().filter(Objects::nonNull).collect(Collectors.toSet());
    }

    /**
     * 通过delimiter连接list的元素
     * @param list
     * @param delimiter
     * @return
     */
    public static String joining(List<?> list, CharSequence delimiter) {
        list = filterNull(list);
        // filterNull never returns null, so this check catches null input and lists that held only
        // nulls.
        if (list == null || list.isEmpty()) {
            return "";
        }
        return list.stream().map(Object::toString).collect(Collectors.joining(delimiter));
    }

    /**
     * 将list中对象的属性通过delimiter连接起来
     * @param list
     * @param mapper
     * @param delimiter
     * @return
     */
    public static <T> String joining(List<T> list, Function<? super T, ? extends String> mapper, CharSequence delimiter) {
        list = filterNull(list);
        if (list == null || list.isEmpty()) {
            return "";
        }
        return list.stream().map(mapper).collect(Collectors.joining(delimiter));
    }

    /**
     *  通过key方法把List<T>转化为Map<K,T>
     * @param list
     * @param keyFunction
     * @return
     */
    public static <K, T> Map<K, T> toMap(List<T> list, Function<T, K> keyFunction) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyMap();
        }
        // Two elements with the same key make Collectors.toMap throw IllegalStateException rather
        // than keep either one.
        return list.stream().collect(Collectors.toMap(keyFunction, t -> t));
    }

    /**
     *  通过key方法把List<T>转化为Map<K, List<T>>
     * @param list
     * @param keyFunction
     * @return
     */
    public static <K, T> Map<K, List<T>> groupingBy(List<T> list, Function<T, K> keyFunction) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyMap();
        }
        // Unlike toMap, duplicate keys are accepted here: each key maps to its elements in list
        // order.
        return list.stream().collect(Collectors.groupingBy(keyFunction, Collectors.toList()));
    }


    /**
     * 通过key方法和value方法把List<T>转化为Map<K,V>
     * @param list
     * @param keyFunction
     * @return
     */
    public static <K, T,V> Map<K, V> toMap(List<T> list, Function<T, K> keyFunction,Function<T,V>valueFunction) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyMap();
        }
        // The same duplicate-key rule applies; in addition, a null value from valueFunction makes
        // Collectors.toMap throw NullPointerException.
        return list.stream().collect(Collectors.toMap(keyFunction, valueFunction));
    }


    /**
     * 将List<T>按照一定数量划分成多个子List
     * @param src
     * @param subSize
     * @param <T>
     * @return
     */
    public static <T> List<List<T>> subList(List<? extends T> src, int subSize) {
        if (src == null || src.isEmpty()) {
            return Collections.emptyList();
        }

        int count = 0;
        List<List<T>> listList = new ArrayList<>();
        while (count < src.size()) {
            // Each chunk takes subSize elements, or the remainder when fewer are left; with 5
            // elements and subSize 2 the chunks are [0,2), [2,4) and [4,5).
            int subCount = src.size() - count <= subSize ? src.size() - count : subSize;
            List<? extends T> list = src.subList(count, subCount + count);
            if (!list.isEmpty()) {
                // The sublist view is copied so each chunk is independent of src and of later
                // changes to it.
                listList.add(new ArrayList<>(list));
                count += subCount;
            }
        }
        return listList;
    }
}
