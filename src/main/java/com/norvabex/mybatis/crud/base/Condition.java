/*
 * Wraps a Query<T> built for entity class T whose selected column comes from a getter lambda, and
 * forwards each ordering, paging and grouping call to that inner query, returning itself so the
 * calls chain; AbstractQuery supplies the remaining builder methods.
 */
package com.norvabex.mybatis.crud.base;

import com.norvabex.mybatis.crud.AbstractQuery;
import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.crud.SFunction;
import com.norvabex.mybatis.page.BasePage;
import com.norvabex.mybatis.utils.FieldUtils;
import com.norvabex.mybatis.utils.LambdaUtils;
import lombok.Getter;

/**
 * Lombok generates getQuery(), which is how callers reach the built Query.
 */
@Getter
public class Condition<B,T> extends AbstractQuery<T, Condition<B,T>> {

    private final Query<T> query;

    public Condition(Class<T> tClass, SFunction<B, ?> column){
        // LambdaUtils.resolve turns the lambda into its SerializedLambda and FieldUtils.getColumn
        // maps the getter to a snake_case column, e.g. a getter getUserName gives user_name.
        this.query = new Query<>(tClass, FieldUtils.getColumn(LambdaUtils.resolve(column)));
    }

    public Condition<B,T> orderBy(boolean condition, String... sort){
        query.orderBy(condition, sort);
        return this;
    }

    public Condition<B,T> orderBy(Order... order){
        query.orderBy(order);
        return this;
    }

    public Condition<B,T> orderBy(boolean condition, Order... order){
        query.orderBy(condition,order);
        return this;
    }

    public Condition<B,T> limit(Integer index, Integer pageSize){
        query.limit(index, pageSize);
        return this;
    }

    public Condition<B,T> limit(Integer pageSize){
        query.limit(pageSize);
        return this;
    }

    public Condition<B,T> limit(BasePage basePage){
        query.limit(basePage);
        return this;
    }

    public Condition<B,T> groupBy(boolean flag,String... fields){
        query.groupBy(flag,fields);
        return this;
    }

    public Condition<B,T> groupBy(SFunction<T,?>... fields){
        query.groupBy(fields);
        return this;
    }

    public Condition<B,T> groupBy(boolean flag,SFunction<T,?>... fields){
        query.groupBy(flag,fields);
        return this;
    }

}
