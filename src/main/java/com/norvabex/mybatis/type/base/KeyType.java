/*
 * Pairs a database value class with an entity field class as the lookup key of
 * TypeConverterUtils.typeMap, matched by supertype rather than exact class.
 */
package com.norvabex.mybatis.type.base;

import com.norvabex.mybatis.enums.base.BaseEnum;

import java.util.Objects;

/**
 * 实体类中的属性类型
 */
public class KeyType {
    /**
     * 数据库实体类型
     */
    private Class<?> mybatisType;
    /**
     * 转换到的实体类型
     */
    private Class<?> entityType;

    public KeyType(Class<?> mybatisType, Class<?> entityType) {
        this.mybatisType = mybatisType;
        this.entityType = entityType;
    }

    public KeyType() {
    }

    public void init(Class<?> mybatisType, Class<?> entityType){
        this.mybatisType = mybatisType;
        this.entityType = entityType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyType keyType = (KeyType) o;
        // Asymmetric: true when o's classes are supertypes of this one's, so a lookup key
        // (Integer, SomeEnum) equals the stored (Integer, BaseEnum), because HashMap calls equals
        // on the lookup key.
        return keyType.getEntityType().isAssignableFrom(entityType) && keyType.getMybatisType().isAssignableFrom(mybatisType);
    }


    @Override
    public int hashCode() {
        // Every BaseEnum entity type hashes as BaseEnum so such lookups reach the registered enum
        // key's bucket; entityType must be set first or this throws NullPointerException.
        if(BaseEnum.class.isAssignableFrom(entityType)){
            return Objects.hash(mybatisType, BaseEnum.class);
        }
        return Objects.hash(mybatisType, entityType);
    }

    public Class<?> getMybatisType() {
        return mybatisType;
    }

    public Class<?> getEntityType() {
        return entityType;
    }
}
