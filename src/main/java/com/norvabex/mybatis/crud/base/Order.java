/*
 * Pairs a column getter lambda with a sort direction for ORDER BY; the one-argument constructor
 * keeps the field's default of "ASC".
 */
package com.norvabex.mybatis.crud.base;

import com.norvabex.mybatis.crud.SFunction;
import lombok.Getter;

/**
 * Order By 使用
 */
public class Order<T> {

    public Order(String sort,SFunction<T,?> column){
        this.sort = sort;
        this.column = column;
    }

    public Order(SFunction<T,?> column){
        this.column = column;
    }

    private String sort="ASC";

    @Getter
    private final SFunction<?,?> column;

    public String getSort() {
        return sort;
    }

}
