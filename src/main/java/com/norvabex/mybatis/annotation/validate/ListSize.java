/*
 * Runtime constraint for fields and parameters, checked by ListSizeClass, giving a minimum list
 * size and an exact size where 0 means no exact size is required.
 */
package com.norvabex.mybatis.annotation.validate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

//指定注解的作用范围，方法的参数和字段
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
//指定校验器
@Constraint(validatedBy = ListSizeClass.class)
public @interface ListSize {
    //指定集合的确切大小，0表示无限制
    int value() default 0;

    //集合的最小大小
    int size();

    // 错误提示信息
    String message() default "该注解只能使用数组集合上";

    // 校验分组信息
    Class<?>[] groups() default {};

    // Standard Bean Validation payload attribute, empty by default.
    Class<? extends Payload>[] payload() default {};
}
