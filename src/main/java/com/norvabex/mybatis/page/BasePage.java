/*
 * Paging request that entities may extend; both fields carry Ignore and start at page 1, size 10.
 */
package com.norvabex.mybatis.page;

import com.norvabex.mybatis.annotation.Ignore;
import lombok.Getter;
import lombok.Setter;

/**
 * 分页参数，实体类可继承
 */
@Getter
@Setter
public class BasePage {

    /**
     * 页码，从1开始
     */
    @Ignore
    private Integer page = 1;

    /**
     * 每页条数
     */
    @Ignore
    private Integer pageSize = 10;

    /**
     * 当前页第一条数据的偏移量
     */
    public Integer getIndex() {
        // Page 3 with size 10 gives offset 20.
        return (page - 1) * pageSize;
    }
}
