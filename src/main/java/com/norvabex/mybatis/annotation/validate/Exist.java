/*
 * Repeatable runtime constraint on fields and parameters, checked by ExistClass, that names a DAO
 * bean class, a table and a column used to count matching rows.
 */
package com.norvabex.mybatis.annotation.validate;

import com.norvabex.mybatis.dao.base.BaseDao;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * @Description 注解:校验是否存在一个唯一的值，或者是否没有一个唯一的值，用于sql的检验，一般配合<code>@Valid</code>使用
 */
//指定注解的作用范围，方法的参数和字段
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Repeatable(Exist.List.class)
//指定校验器
@Constraint(validatedBy = ExistClass.class)
public @interface Exist {
    // 错误提示信息
    String message() default "";

    // 校验分组信息
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // Looked up as a Spring bean to run the count.
    Class<? extends BaseDao> classes();

    String fieldNames();

    String tableName();

    // Decides the outcome: false, the default, requires no matching row; true requires at least
    // one.
    boolean flag() default false;

    /**
     * 定义一个存储<code>@Exist</code> 数组的类
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(value = {ElementType.PARAMETER, ElementType.FIELD})
    @interface List {
        // Container that lets several Exist checks stand on one element.
        Exist[] value();
    }
}
