/*
 * Paging result carrying the request's page and size plus the total and the current page's rows.
 */
package com.norvabex.mybatis.page;

import lombok.Getter;

import java.util.Collections;
import java.util.List;

/**
 * 分页结果
 */
@Getter
public class Page<E> extends BasePage {

    /**
     * 总条数
     */
    private final int total;

    /**
     * 当前页数据
     */
    private final List<E> list;

    /**
     * No rows: total 0 and an empty list, with page and size still copied.
     */
    public Page(BasePage basePage) {
        this(basePage, 0, Collections.emptyList());
    }

    public Page(BasePage basePage, int total, List<E> list) {
        setPage(basePage.getPage());
        setPageSize(basePage.getPageSize());
        this.total = total;
        this.list = list;
    }
}
