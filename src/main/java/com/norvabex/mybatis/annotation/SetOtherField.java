/*
 * Field annotation read at runtime that describes filling a field from another source: a DAO class
 * (BaseDao itself by default), the entity to return, the fields to read, a filter field defaulting
 * to id, extra QueryCondition entries, and the target and source fields that match rows.
 */
package com.norvabex.mybatis.annotation;

import com.norvabex.mybatis.dao.base.BaseDao;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 用于跨表  跨库 设置其他接口   注意：对象属性为pojo对象时，使用.连接如：Person.name
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SetOtherField {
    //用于跨库查询属性值
    Class<? extends BaseDao> sourceDao() default BaseDao.class;

    //需要的字段或者实体类
    Class<?> returnEntity();

    //回显字段
    String[] queryField();

    //过滤条件字段
    String queryCondition() default "id";

    //嵌套查询时附加的查询条件
    QueryCondition[] queryConditions() default {};

    //用于转换的字段
    String targetRuleField();
    //用于查询的字段
    String sourceRuleField() default "id";

    String[] keys() default {};

    String[] values() default {};

    boolean relation() default true;
}
