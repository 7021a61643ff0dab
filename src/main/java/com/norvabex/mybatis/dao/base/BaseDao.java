/*
 * Mapper contract that runs the statements described by Query, Add, Update and Delete objects;
 * each method binds its argument under the name "q", so the mapped SQL reads it as q, and returns
 * the result or an int count.
 */
package com.norvabex.mybatis.dao.base;

import com.norvabex.mybatis.crud.Add;
import com.norvabex.mybatis.crud.Delete;
import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.crud.Update;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BaseDao {

    /**
     * 查询单个信息
     * */
    <E> E query(@Param("q")Query<E> query);

    /**
     * 查询数量
     * */
    <E> int count(@Param("q")Query<E> query);

    /**
     * 列表
     * */
    <E> List<E> queryAll(@Param("q")Query<E> query);

    /**
     * 新增
     * */
    <T> int insert(@Param("q")Add<T> add);

    /**
     * 批量新增
     * */
    <T> int batchInsert(@Param("q")Add<T> add);

    /**
     * 修改
     * */
    <E> int update(@Param("q")Update<E> update);

    /**
     * 删除
     * */
    <E> int delete(@Param("q")Delete<E> delete);
}
