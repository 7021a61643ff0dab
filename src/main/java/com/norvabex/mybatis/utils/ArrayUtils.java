/*
 * Negates Spring's ObjectUtils.isEmpty, so null, empty strings, arrays, collections and maps all
 * count as empty.
 */
package com.norvabex.mybatis.utils;

import org.springframework.util.ObjectUtils;

public class ArrayUtils {

    /**
     * 不为null、空字符串、空数组或空集合
     */
    public static boolean isNotEmpty(Object object) {
        return !ObjectUtils.isEmpty(object);
    }
}
