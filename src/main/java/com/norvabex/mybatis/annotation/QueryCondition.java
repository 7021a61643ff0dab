package com.norvabex.mybatis.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 用于设置 setOtherField中需要嵌套查询的查询条件里面的值
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QueryCondition {
    //默认in查询
    String condition() default "in";

    //条件字段
    String field();

    //条件的值
    String value();
    //条件字段类型
    Class<?> type() default Long.class;
}
