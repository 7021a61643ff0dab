/*
 * Type-level runtime annotation whose required value lists strings for the class; it has no
 * default, so each use must supply them.
 */
package com.norvabex.mybatis.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 开启设置别的属性的注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EnableSetOtherField {

    String[] value();

}
