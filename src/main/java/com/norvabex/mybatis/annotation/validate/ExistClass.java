/*
 * Validator for Exist that runs a count(1) query with an equality test on the configured column
 * and maps the result through the flag.
 */
package com.norvabex.mybatis.annotation.validate;

import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.dao.base.BaseDao;
import com.norvabex.mybatis.utils.SpringUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * @Description 注解:校验是否存在一个唯一的值
 */
public class ExistClass implements ConstraintValidator<Exist, Object> {
    //定义该注解接收的值
    private Exist exist;

    @Override
    public void initialize(Exist constraintAnnotation) {
        this.exist = constraintAnnotation;
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext constraintValidatorContext) {
        // Null is rejected whatever the flag.
        if (value == null) {
            return false;
        }
        BaseDao baseDao = SpringUtil.getBean(exist.classes());
        // 这里的value为需要校验的值
        if (baseDao.count(new Query<Integer>(int.class, exist.tableName(), "count(1)").eq(exist.fieldNames(),
                value)) > 0) {
            // With the default flag false, an existing match fails, e.g. count 1 returns false,
            // while count 0 returns true.
            return exist.flag();
        }
        return !exist.flag();
    }
}
