package com.norvabex.mybatis.converter;

/**
 * 将传入的 对象，转成其他的一个对象
 */
@FunctionalInterface
public interface Converter {
    /**
     * 转换器
     */
    Object converter(Object o);
}
