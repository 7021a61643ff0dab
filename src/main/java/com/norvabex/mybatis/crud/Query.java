/*
 * Describes a select: the source table, the entity class, the selected field expression, and
 * optional ORDER BY, GROUP BY and paging parts, on top of the inherited conditions. The
 * constructors take the table from a class, or from a given name in the deprecated form. They take
 * the field from an entity class through FieldUtils.querySqlField, from getter references, or as
 * given. Each clause builder replaces any earlier clause of the same kind, and each limit variant
 * replaces the page.
 */
package com.norvabex.mybatis.crud;

import com.norvabex.mybatis.crud.base.Order;
import com.norvabex.mybatis.page.BasePage;
import com.norvabex.mybatis.utils.FieldUtils;
import com.norvabex.mybatis.utils.LambdaUtils;
import com.norvabex.mybatis.utils.QueryUtils;
import lombok.Getter;

public class Query<T> extends AbstractQuery<T, Query<T>> {

    private Object field;

    private OrderBy orderBy;

    private Page page;

    private GroupBy groupBy;

    /**
     * Both the selected fields and the table come from classes, while tClass is only recorded as
     * the entity type.
     */
    public Query(Class<T> tClass, Class<?> classes, Boolean parentField) {
        this.table = QueryUtils.getTableName(classes);
        this.entity = tClass;
        field(classes, parentField);
    }

    public Query(Class<T> tClass) {
        // false boxes to Boolean, so this call resolves to the Query(Class, Boolean) constructor
        // and not to the deprecated Object one, and parentField is false.
        this(tClass, false);
    }

    public Query(T t, Boolean parentField) {
        Class<T> aClass = (Class<T>) t.getClass();
        this.table = QueryUtils.getTableName(aClass);
        this.entity = aClass;
        field(aClass, parentField);
    }

    public Query(Class<T> classes, Boolean parentField) {
        this.table = QueryUtils.getTableName(classes);
        this.entity = classes;
        field(classes, parentField);
    }

    @Deprecated
    public Query(Class<T> tClass, Object field) {
        this.table = QueryUtils.getTableName(tClass);
        this.entity = tClass;
        this.field = field;
    }

    public Query(Class<T> tClass, SFunction<T, ?>... columns) {
        this.table = QueryUtils.getTableName(tClass);
        this.entity = tClass;
        // All the given getter references are resolved together into one column string, which
        // becomes the field.
        this.field = FieldUtils.getColumn(LambdaUtils.resolve(columns));
    }

    /**
     * 这个是查询自定义的table
     */
    @Deprecated
    public Query(Class<T> tClass, String tableName, Object field) {
        this.table = tableName;
        this.entity = tClass;
        this.field = field;
    }

    public Query(Class<T> tClass, Class<?> tableClass, SFunction<T, ?>... columns) {
        this.table = QueryUtils.getTableName(tableClass);
        this.entity = tClass;
        this.field = FieldUtils.getColumn(LambdaUtils.resolve(columns));
    }


    private void field(Class<?> classes, Boolean parentField) {
        this.field = FieldUtils.querySqlField(classes, parentField, 3);
    }

    public Object getField() {
        return field;
    }

    /**
     * The sort strings are stored exactly as given, with no column resolution.
     */
    public Query<T> orderBy(boolean condition, String... sort) {
        if (condition) {
            this.orderBy = new OrderBy("ORDER BY", sort);
        }
        return this;
    }

    public Query<T> orderBy(Order... order) {
        assembleOrderBy(order);
        return this;
    }

    public Query<T> orderBy(boolean condition, Order... order) {
        if (condition) {
            assembleOrderBy(order);
        }
        return this;
    }

    /**
     * Each entry becomes the resolved column name, a space, and the entry's sort value, giving a
     * string such as name DESC.
     */
    private void assembleOrderBy(Order[] order) {
        String[] sort = new String[order.length];
        for (int i = 0; i < order.length; i++) {
            sort[i] = FieldUtils.getColumn(LambdaUtils.resolve(order[i].getColumn())) + " " + order[i].getSort();
        }
        this.orderBy = new OrderBy("ORDER BY", sort);
    }

    public OrderBy getOrderBy() {
        return orderBy;
    }

    /**
     * Holds the ORDER BY keyword and the sort strings. Its constructor is private, so only Query
     * can build one.
     */
    @Getter
    public static class OrderBy {

        private final String key;
        private final String[] orderBy;

        private OrderBy(String key, String[] orderBy) {
            this.key = key;
            this.orderBy = orderBy;
        }
    }

    /**
     * index and pageSize are stored as given with no range check; limit(pageSize) leaves index
     * null.
     */
    public Query<T> limit(Integer index, Integer pageSize) {
        this.page = new Page(index, pageSize);
        return this;
    }

    public Query<T> limit(Integer pageSize) {
        this.page = new Page(null, pageSize);
        return this;
    }

    /**
     * Copies the index and page size out of the BasePage, so later changes to that object do not
     * affect this query.
     */
    public Query<T> limit(BasePage basePage) {
        this.page = new Page(basePage.getIndex(), basePage.getPageSize());
        return this;
    }

    public Page getPage() {
        return page;
    }

    public Query<T> setPage(Page page) {
        this.page = page;
        return this;
    }

    /**
     * 分页信息
     */
    @Getter
    public static class Page {

        /**
         * 页码
         */
        private final Integer index;

        /**
         * 每页条数
         */
        private final Integer pageSize;

        public Page(Integer index, Integer pageSize) {
            this.index = index;
            this.pageSize = pageSize;
        }
    }

    public Query<T> groupBy(boolean flag, String... fields) {
        if (flag) {
            groupBy = new GroupBy("GROUP BY", fields);
        }
        return this;
    }

    /**
     * All the getter references are resolved into one column string held as a single array
     * element, while the String form keeps each name as a separate element.
     */
    public Query<T> groupBy(SFunction<T, ?>... fields) {
        groupBy = new GroupBy("GROUP BY", new String[]{FieldUtils.getColumn(LambdaUtils.resolve(fields))});
        return this;
    }

    public Query<T> groupBy(boolean flag, SFunction<T, ?>... fields) {
        if (flag) {
            groupBy = new GroupBy("GROUP BY", new String[]{FieldUtils.getColumn(LambdaUtils.resolve(fields))});
        }
        return this;
    }

    public GroupBy getGroupBy() {
        return groupBy;
    }

    /**
     * Holds the GROUP BY keyword and the column strings, and only Query can build one because its
     * constructor is private.
     */
    @Getter
    public static class GroupBy {

        private final String key;
        private final String[] groupBy;

        private GroupBy(String key, String[] groupBy) {
            this.key = key;
            this.groupBy = groupBy;
        }
    }
}
