/*
 * Validator that passes unless a List holds duplicates by equals; values that are not lists,
 * including null, pass.
 */
package com.norvabex.mybatis.annotation.validate;

import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * @Description 校验集合里是否存在两个重复的数据
 */
public class NotDistinctListClass implements ConstraintValidator<NotDistinctList, Object> {
    @Override
    public void initialize(NotDistinctList constraint) {
    }

    @Override
    public boolean isValid(Object obj, ConstraintValidatorContext cxt) {
        if (obj instanceof List) {
            List list = (List) obj;
            // Counts distinct elements, e.g. [1, 2, 2] gives 2 against size 3, so the list fails.
            long total = list.stream().distinct().count();
            if (list.size() == total) {
                return true;
            }
            return false;
        }
        return true;
    }
}
