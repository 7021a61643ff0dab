package com.norvabex.mybatis.annotation;

public enum FillEnum {
    /**
     * INSERT 插入时填充字段
     */
    INSERT,
    /**
     * UPDATE 更新时填充字段
     */
    UPDATE,
    /**
     * INSERT_UPDATE 插入和更新时都填充字段
     */
    INSERT_UPDATE
}
