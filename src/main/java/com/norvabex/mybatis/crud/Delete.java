/*
 * Delete builder whose table name comes from the entity class.
 */
package com.norvabex.mybatis.crud;

import com.norvabex.mybatis.utils.QueryUtils;

public class Delete<T> extends AbstractQuery<T, Delete<T>> {

    public Delete(Class<T> entity) {
        this.table = QueryUtils.getTableName(entity);
    }
}
