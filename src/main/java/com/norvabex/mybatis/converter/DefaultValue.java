/*
 * Strategy that produces a fill value from a target class and a string.
 */
package com.norvabex.mybatis.converter;

/**
 * @Description 默认值填充接口
 */
public interface DefaultValue<T> {
    public T setDefault(Class<?> aClass,String value);
}
