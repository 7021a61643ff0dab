/*
 * Validator for ListSize that accepts only List values whose size meets the minimum and, when set,
 * equals the exact size.
 */
package com.norvabex.mybatis.annotation.validate;

import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class ListSizeClass implements ConstraintValidator<ListSize, Object> {
    //定义该注解接收的值
    private ListSize listSize;

    @Override
    public void initialize(ListSize constraintAnnotation) {
        this.listSize = constraintAnnotation;
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext constraintValidatorContext) {
        boolean flag;
        //最小大小不为0时，值不能为空
        if (listSize.size() != 0 && value == null) {
            return false;
        }
        // Any non-null non-list fails; null reaches here only when the minimum is 0, and then
        // passes.
        if (value instanceof List) {
            List list = (List) value;
            if (list.size() < listSize.size()) {
                return false;
            }
            // Example: size 2, value 3 accepts three elements and rejects four.
            flag = listSize.value() == 0 || list.size() == listSize.value();
        } else {
            //最小大小为0时允许为空，其他类型不通过
            return value == null;
        }
        return flag;
    }
}
