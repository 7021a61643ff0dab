/*
 * Reads a named property of any object through a new Spring BeanWrapperImpl, which goes through
 * the getter.
 */
package com.norvabex.mybatis.utils;

import org.springframework.beans.BeanWrapperImpl;

public class BeanUtil {

    /**
     * 获取对象的属性值
     */
    public static Object getValue(Object object, String property) {
        return new BeanWrapperImpl(object).getPropertyValue(property);
    }
}
