/*
 * Bean Validation constraint, checked by NotDistinctListClass, for a list parameter or field that
 * must not hold two equal elements.
 */
package com.norvabex.mybatis.annotation.validate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * @Description 注解:校验集合里是否存在两个重复的数据
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Constraint(validatedBy = NotDistinctListClass.class)
public @interface NotDistinctList {
    // 错误提示信息
    String message() default "";

    // 校验分组信息
    Class<?>[] groups() default {};

    // Required by the Bean Validation constraint contract, as are message and groups.
    Class<? extends Payload>[] payload() default {};
}
