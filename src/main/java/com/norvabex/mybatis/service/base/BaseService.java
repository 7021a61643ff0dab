/*
 * Service-level contract whose methods have the same signatures as the public methods of
 * DefaultBaseDaoImpl: reads, counts, paging, inserts, updates and deletes, each offered either for
 * a plain entity object or for a Query, Update or Delete builder.
 */
package com.norvabex.mybatis.service.base;

import com.norvabex.mybatis.crud.Delete;
import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.crud.Update;
import com.norvabex.mybatis.page.BasePage;
import com.norvabex.mybatis.page.Page;

import java.util.List;

/**
 * Every method is generic per call, so one service instance works for any entity type.
 */
public interface BaseService {

    /**
     * 查询单个信息
     * */
    <E> E query(E e);

    /**
     * 查询单个信息
     * */
    <E> E query(Query<E> query);

    /**
     * 使用ID查询单个属性
     * @param e 对象
     * @return E
     * */
    <E> E queryById(E e);

    /**
     * 查询数量
     * */
    <E> int count(E e);

    /**
     * 查询数量
     * */
    <E> int count(Query<E> query);

    /**
     * 条件分页
     * */
    <E> Page<E> paging(Query<E> query, BasePage basePage);

    /**
     * 实体类名分页
     * */
    <E> Page<E> paging(Class<E> eClass, Object entity, BasePage basePage);

    /**
     * 列表
     * */
    <E> List<E> queryAll(Query<E> query);

    /**
     * 列表
     * */
    <E> List<E> queryAll(E e);

    /**
     * 新增
     * */
    <E> int insert(E e);

    /**
     * 批量新增
     * */
    <E> int batchInsert(List<E> e);

    /**
     * 修改
     * */
    <E> int update(Update<E> update);

    /**
     * 使用对象修改
     * @param e 对象实例
     * @return int
     * */
    <E> int updateById(E e);

    /**
     * 删除
     * */
    <E> int delete(E e);

    /**
     * 删除
     * */
    <E> int delete(Delete<E> e);

    /**
     * 使用 id 删除
     * @param e 对象实例
     * @return int
     * */
    <E> int deleteById(E e);
}
