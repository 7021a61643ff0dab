/*
 * Collects WHERE conditions for a query builder in an insertion-ordered map keyed by column and
 * operator, and returns the concrete builder so calls can be chained. Each public operator method
 * resolves its column and hands it to one of two converter methods. The column is either a plain
 * name or a getter reference turned into a column through LambdaUtils and FieldUtils. The value
 * converter stores one value or the whole array under the operator, and wraps LIKE values in
 * percent signs. The sub-query converter runs another Query through the first BaseDao bean and
 * stores the selected field of each row as an in list, while subclasses set table and entity.
 */
package com.norvabex.mybatis.crud;

import com.norvabex.mybatis.condition.ConditionKey;
import com.norvabex.mybatis.crud.base.Condition;
import com.norvabex.mybatis.dao.base.BaseDao;
import com.norvabex.mybatis.exception.MybatisZysNotFountException;
import com.norvabex.mybatis.utils.ArrayUtils;
import com.norvabex.mybatis.utils.FieldUtils;
import com.norvabex.mybatis.utils.LambdaUtils;
import com.norvabex.mybatis.utils.SpringUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.util.CollectionUtils;

public abstract class AbstractQuery<T, R> {

    protected String table;

    protected Class<T> entity;

    /**
     * This is an unchecked cast of this to the builder type, so chaining returns the subclass only
     * when it declares R as itself, as Add, Query and Update do.
     */
    protected final R q = (R) this;

    private Map<ConditionKey, Object> params;

    public Class<T> getEntity() {
        return entity;
    }

    public Map<ConditionKey, Object> getParams() {
        // The map is created lazily on first read, and a LinkedHashMap keeps conditions in the
        // order they were added.
        if (params == null) {
            return params = new LinkedHashMap<>();
        }
        return params;
    }


    /**
     * Replaces the map by reference instead of merging into it; complex uses this to give a
     * Condition's parameters to its inner Query.
     */
    public R setParams(Map<ConditionKey, Object> params) {
        this.params = params;
        return q;
    }

    public String getTable() {
        return table;
    }

    /**
     * When isPut is false nothing is stored and the builder is returned unchanged. When isArray is
     * false only values[0] is kept, which unwraps the varargs array around a single value; when
     * isArray is true the whole array is stored as one value.
     */
    protected R converter(String column, String condition, boolean isArray, boolean isPut, Object... values) {
        if (isPut) {
            if (isArray) {
                addCondition(column, condition, values);
            } else {
                addCondition(column, condition, values[0]);
            }
        }
        return q;
    }

    /**
     * Runs the sub-query only when isPut is true. An empty or null result throws with the
     * sub-query's page if isException is set, and otherwise adds no condition. Each row's value is
     * read from the property named by the sub-query's field, which must be a String, after
     * FieldUtils.toHump converts it; the collected values become an in condition on column.
     */
    protected R converter(String column, boolean isException, boolean isPut, Query<?> query) {
        if (isPut) {
            BaseDao baseDao = SpringUtil.getFirstBean(BaseDao.class);
            List<?> list = baseDao.queryAll(query);
            if (CollectionUtils.isEmpty(list)) {
                if (isException) {
                    throw new MybatisZysNotFountException(query.getPage(), "未查询到数据");
                }
                return q;
            }
            Object[] values = list.stream().map(e -> {
                MetaObject metaObject = SystemMetaObject.forObject(e);
                return metaObject.getValue(FieldUtils.toHump((String) query.getField()));
            }).toArray();
            addCondition(column, "in", values);
        }
        return q;
    }

    private void addCondition(String column, String condition, Object value) {
        getParams().put(new ConditionKey(column, condition), appendValue(condition, value));
    }

    private Object appendValue(String condition, Object value) {
        // Only the exact uppercase "LIKE" is wrapped, so the value abc is stored as %abc%; every
        // other operator keeps the value unchanged.
        if ("LIKE".equals(condition)) {
            return "%" + value + "%";
        }
        return value;
    }

    /**
     * The plain-name form adds the condition only when ArrayUtils.isNotEmpty accepts the value;
     * the getter-reference form below always adds it.
     */
    public R like(String column, Object object) {
        return converter(column, "LIKE", false, ArrayUtils.isNotEmpty(object), object);
    }

    public R like(SFunction<T, ?> column, Object object) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "LIKE", false, true, object);
    }

    /**
     * In the isPut overloads the caller decides whether the condition is added, and no emptiness
     * check is made.
     */
    public R like(String column, Object object, boolean isPut) {
        return converter(column, "LIKE", false, isPut, object);
    }

    public R like(SFunction<T, ?> column, Object object, boolean isPut) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "LIKE", false, isPut, object);
    }


    public R eq(String column, Object object) {
        return converter(column, "=", false, ArrayUtils.isNotEmpty(object), object);
    }

    public R eq(SFunction<T, ?> column, Object object) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "=", false, true, object);
    }

    public R eq(String column, Object object, boolean isPut) {
        return converter(column, "=", false, isPut, object);
    }

    /**
     * The complex overloads differ only in their defaults, with isException and isPut defaulting
     * to true. Each first copies the Condition's parameters onto its Query, so the sub-query
     * carries those filters.
     */
    public R complex(SFunction<T, ?> column, Condition<?, ?> query) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), true, true, query.getQuery().setParams(query.getParams()));
    }

    public R complex(SFunction<T, ?> column, boolean isException, Condition<?, ?> query) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), isException, true, query.getQuery().setParams(query.getParams()));
    }

    public R complex(boolean isPut, SFunction<T, ?> column, Condition<?, ?> query) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), true, isPut, query.getQuery().setParams(query.getParams()));
    }

    public R complex(boolean isPut, boolean isException, SFunction<T, ?> column, Condition<?, ?> query) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), isException, isPut, query.getQuery().setParams(query.getParams()));
    }

    public R eq(SFunction<T, ?> column, Object object, boolean isPut) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "=", false, isPut, object);
    }

    public R notIn(String column, Object... object) {
        return converter(column, "NOT IN", true, ArrayUtils.isNotEmpty(object), object);
    }

    public R notIn(SFunction<T, ?> column, Object... object) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "NOT IN", true, true, object);
    }

    public R in(String column, Object... objects) {
        return converter(column, "in", true, ArrayUtils.isNotEmpty(objects), objects);
    }

    public R in(boolean isPut, String column, Object... objects) {
        // Adds the condition only when isPut is true and the array is not empty. The
        // getter-reference overload below checks isPut alone.
        return converter(column, "in", true, isPut && ArrayUtils.isNotEmpty(objects), objects);
    }

    public R in(boolean isPut, SFunction<T, ?> column, Object... object) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "in", true, isPut, object);
    }

    public R in(SFunction<T, ?> column, Object... object) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "in", true, true, object);
    }

    public R gt(String column, Object object) {
        return converter(column, ">", false, ArrayUtils.isNotEmpty(object), object);
    }

    public R gt(SFunction<T, ?> column, Object... object) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), ">", false, true, object);
    }

    public R lt(String column, Object object) {
        return converter(column, "<", false, ArrayUtils.isNotEmpty(object), object);
    }

    public R lt(SFunction<T, ?> column, Object object) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "<", false, true, object);
    }

    /**
     * Stores the whole array under the operator "or", with the same array handling as in.
     */
    public R or(String column, Object... objects) {
        return converter(column, "or", true, ArrayUtils.isNotEmpty(objects), objects);
    }

    public R or(SFunction<T, ?> column, Object... object) {
        return converter(FieldUtils.getColumn(LambdaUtils.resolve(column)), "or", true, true, object);
    }
}
