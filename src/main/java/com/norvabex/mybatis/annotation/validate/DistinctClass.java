/*
 * Bean Validation check that counts table rows through a DAO bean taken from Spring. Type-level
 * use matches every configured column against the bean property read via FieldUtils.toHump;
 * otherwise the first column is matched against the value itself.
 */
package com.norvabex.mybatis.annotation.validate;

import com.norvabex.mybatis.condition.ConditionKey;
import com.norvabex.mybatis.constant.CharFinal;
import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.dao.base.BaseDao;
import com.norvabex.mybatis.utils.BeanUtil;
import com.norvabex.mybatis.utils.FieldUtils;
import com.norvabex.mybatis.utils.SpringUtil;

import java.lang.annotation.ElementType;
import java.util.HashMap;
import java.util.Map;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class DistinctClass implements ConstraintValidator<Distinct, Object> {
    private Distinct distinct;

    @Override
    public void initialize(Distinct distinct) {
        this.distinct = distinct;
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext constraintValidatorContext) {
        // Null and empty strings pass without a database call.
        if (value == null || "".equals(value)) {
            return true;
        }
        //判断类型是单字段还是对象

        BaseDao baseDao = SpringUtil.getBean(this.distinct.classes());
        Query query;
        if (ElementType.TYPE.equals(this.distinct.type())) {
            Map<ConditionKey, Object> conditionMap = new HashMap<>();
            for (String column : this.distinct.columns()) {
                conditionMap.put(new ConditionKey(column, CharFinal.EQ), BeanUtil.getValue(value, FieldUtils.toHump(column)));
            }
            query = new Query<>(int.class, this.distinct.tableName(), "count(1)").setParams(conditionMap);
        } else {
            query = new Query<Integer>(int.class, this.distinct.tableName(), "count(1)").eq(this.distinct.columns()[0], value);
        }
        // Outside add mode, rows whose id equals the record's id are excluded, so an edited record
        // is not counted against itself.
        if (!distinct.isAdd()) {
            query.notIn(this.distinct.id(), BeanUtil.getValue(value, this.distinct.id()));
        }
        // Flag set: any match fails; flag unset: at least one match is needed, e.g. count 0 fails.
        if (this.distinct.flag()) {
            return baseDao.count(query) <= 0;
        } else {
            return baseDao.count(query) > 0;
        }
    }
}
