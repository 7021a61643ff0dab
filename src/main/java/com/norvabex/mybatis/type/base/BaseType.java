/*
 * Converts a database value of type D into an entity field type, and optionally an entity value
 * back.
 */
package com.norvabex.mybatis.type.base;

/**
 * 将传入的 对象，转成其他的一个对象
 */
@FunctionalInterface
public interface BaseType<D> {
    /**
     * 转换器
     */
    <T> T convertEntityType(Class<T> tClass,D d);

    /**
     * 将实体类型转换成数据库映射类型，默认不转换
     */
    default Object convertMybatisType(Object entityType) {
        return entityType;
    }
}
