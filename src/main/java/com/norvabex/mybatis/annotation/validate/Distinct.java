/*
 * Bean Validation constraint, checked by DistinctClass, that looks in the database for rows
 * already holding the annotated field's value or, on a class, the values of several columns.
 */
package com.norvabex.mybatis.annotation.validate;

import com.norvabex.mybatis.dao.base.BaseDao;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * @Description 注解:校验数据库中是否已存在相同的值，用于字段（单列）或类（多列）
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
@Constraint(validatedBy = DistinctClass.class)
public @interface Distinct {
    // 错误提示信息
    String message() default "";

    // 校验分组信息
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // Mapper type whose bean runs the lookup; the tests pass UserMapper.
    Class<? extends BaseDao> classes();

    // FIELD:校验字段的值  TYPE:校验对象中columns对应的多个属性
    ElementType type() default ElementType.FIELD;

    String[] columns();

    String tableName();

    // 是否为新增，为false(修改)时排除id为当前对象id的数据
    boolean isAdd() default true;

    // Key used to leave out the object's own row when isAdd is false.
    String id() default "id";

    // true:不存在时校验通过  false:存在时校验通过
    boolean flag() default true;
}
