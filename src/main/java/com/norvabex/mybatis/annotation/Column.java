/*
 * Field annotation read at runtime that carries per-field SQL settings: a column name, a non-null
 * flag, a comparison operator defaulting to equals, a custom value and an update setting.
 */
package com.norvabex.mybatis.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 用于生产SQL 数据库字段名称
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Column {
    String value() default "";

    //是否为非空字段，默认为是
    boolean notNull() default true;

    //条件 默认 等于
    String condition() default "=";
    //自定义值
    String customValue() default "";
    //此字段在更新的时候是否更新
    String update() default "";
}
