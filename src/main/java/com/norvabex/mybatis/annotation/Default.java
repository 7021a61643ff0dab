/*
 * Field annotation read at runtime that marks a field for filling, pairing a fill moment from
 * FillEnum with a DefaultValue implementation class and a string value.
 */
package com.norvabex.mybatis.annotation;

import com.norvabex.mybatis.converter.DefaultValue;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 默认属性
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Default {

    String value() default "";

    FillEnum fill();

    @SuppressWarnings("rawtypes")
    Class<? extends DefaultValue> defaultValue() default DefaultValue.class;
}
