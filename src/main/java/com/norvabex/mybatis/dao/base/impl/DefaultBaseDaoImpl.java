/*
 * Generic data-access layer over an injected BaseDao mapper: entity-based methods turn a plain
 * object into a Query, Add, Update or Delete, with conditions from QueryUtils.getParam and the id
 * from QueryUtils.getIdName, while builder-based methods pass the caller's object straight
 * through. Most read paths run results through QueryUtils.setOtherField, and paging counts first,
 * reading rows only when the count is positive.
 */
package com.norvabex.mybatis.dao.base.impl;

import com.norvabex.mybatis.annotation.Id;
import com.norvabex.mybatis.condition.ConditionKey;
import com.norvabex.mybatis.crud.Add;
import com.norvabex.mybatis.crud.Delete;
import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.crud.Update;
import com.norvabex.mybatis.dao.base.BaseDao;
import com.norvabex.mybatis.dto.KeyValue;
import com.norvabex.mybatis.page.BasePage;
import com.norvabex.mybatis.page.Page;
import com.norvabex.mybatis.service.base.BaseService;
import com.norvabex.mybatis.utils.QueryUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

public class DefaultBaseDaoImpl<D extends BaseDao> implements BaseService {

    /**
     * The concrete mapper type comes from the subclass's D; Spring autowires the matching bean.
     */
    @Autowired
    private D d;

    /**
     * 使用对象查询单个属性
     * @param e 对象
     * @return E
     * */
    public <E> E query(E e) {
        Query<E> query = new Query<>(e, true).setParams(QueryUtils.getParam(e));
        // Conditions come from the object's own fields; the single row is wrapped in a one-element
        // list so the list-based setOtherField can post-process it, and the first element is
        // returned.
        List<E> es = QueryUtils.setOtherField(e.getClass(), Collections.singletonList(this.d.query(query)));
        if(CollectionUtils.isEmpty(es)){
            return null;
        }
        return es.get(0);
    }

    /**
     * 使用条件构造器查询对象
     * @param query 条件构造类
     * @return E
     * */
    public <E> E query(Query<E> query) {
        List<E> es = QueryUtils.setOtherField(query.getEntity(), Collections.singletonList(this.d.query(query)));
        if(CollectionUtils.isEmpty(es)){
            return null;
        }
        return es.get(0);
    }

    /**
     * 使用ID查询单个属性
     * @param e 对象
     * @return E
     * */
    public <E> E queryById(E e) {
        KeyValue keyValue = QueryUtils.getIdName(e);
        // Only an equality on the id column is added, and the row is returned straight from the
        // mapper without setOtherField.
        return this.d.query(new Query<>(e,false).eq(keyValue.getKey(),keyValue.getValue()));
    }

    /**
     * 使用对象查询数量
     * @param e 对象实体
     * @return int
     * */
    public <E> int count(E e) {
        // Builds a count query: int result, the entity class's table, select expression count(1),
        // with the object's fields as conditions.
        return this.d.count(new Query<>(int.class, QueryUtils.getTableName(e.getClass()), "count(1)").setParams(QueryUtils.getParam(e)));
    }

    /**
     * 使用条件构造器查询数量
     * @param query 条件构造类
     * @return int
     * */
    public <E> int count(Query<E> query) {
        return this.d.count(query);
    }

    /**
     * 分页
     * @param query 条件构造类
     * @param basePage 分页属性
     * @return Page<E>
     * */
    public <E> Page<E> paging(Query<E> query, BasePage basePage) {
        // The count runs on a fresh query holding only the same table and params, so ordering and
        // limits of the caller's query are not copied into it.
        int count = this.d.count(new Query<>(int.class,query.getTable(), "count(1)").setParams(query.getParams()));
        // A zero count returns a Page built from basePage alone, skipping the row query.
        if(count>0){
            List<E> es = QueryUtils.setOtherField(query.getEntity(), this.d.queryAll(query.limit(basePage)));
            return new Page<>(basePage,count, es);
        }
        return new Page<>(basePage);
    }

    /**
     * 分页
     * @param eClass 需要查询的实体类
     * @param entity 条件实体
     * @param basePage 分页属性
     * @return Page<E>
     * */
    public <E> Page<E> paging(Class<E> eClass, Object entity, BasePage basePage) {
        Map<ConditionKey, Object> param = QueryUtils.getParam(entity);
        // The same param map serves both the count and the row query, so both see identical
        // conditions.
        int count = this.d.count(new Query<>(int.class,QueryUtils.getTableName(eClass), "count(1)").setParams(param));
        if(count>0){
            List<E> es = QueryUtils.setOtherField(eClass, this.d.queryAll(new Query<>(eClass, false).setParams(param).limit(basePage)));
            return new Page<>(basePage,count, es);
        }
        return new Page<>(basePage);
    }

    /**
     * 列表
     * @param query 条件构造类
     * @return List<E>
     * */
    public <E> List<E> queryAll(Query<E> query) {
        return QueryUtils.setOtherField(query.getEntity(), this.d.queryAll(query));
    }

    /**
     * 列表
     * @param e 对象实体
     * @return List<E>
     * */
    public <E> List<E> queryAll(E e) {
        // Besides field conditions, the paging values read from the object by QueryUtils.getPage
        // are applied to the row query.
        return QueryUtils.setOtherField(e.getClass(), this.d.queryAll(new Query<>(e, true).setParams(QueryUtils.getParam(e)).setPage(QueryUtils.getPage(e))));
    }

    /**
     * 新增
     * @param e 对象实体
     * @return int
     * */
    @Transactional(rollbackFor = Exception.class)
    public <E> int insert(E e) {
        // Runs in a transaction that rolls back on any Exception, checked ones included; the Add
        // object carries the generated id back after the insert.
        Add<E> add = new Add<>(e);
        int insert = this.d.insert(add);
        // Only when a row was written is the id copied back: the first field declared directly on
        // the object's class with @Id gets add.getId() through MyBatis MetaObject; superclass
        // fields are not scanned, and without an @Id field nothing is set.
        if(insert>0){
            for (Field field : e.getClass().getDeclaredFields()) {
                Id id = field.getDeclaredAnnotation(Id.class);
                if (id != null) {
                    MetaObject metaObject = SystemMetaObject.forObject(e);
                    metaObject.setValue(field.getName(), add.getId());
                    return insert;
                }
            }
        }
        return insert;
    }

    /**
     * 批量新增
     * @param e 对象实体集合
     * @return int
     * */
    public <E> int batchInsert(List<E> e) {
        return this.d.batchInsert(new Add<>(e));
    }

    /**
     * 修改
     * @param e 条件构造类
     * @return int
     * */
    public <E> int update(Update<E> e) {
        return this.d.update(e);
    }

    /**
     * 使用对象修改
     * @param e 对象实例
     * @return int
     * */
    public <E> int updateById(E e) {
        KeyValue keyValue = QueryUtils.getIdName(e);
        // The id name and value from QueryUtils.getIdName become the equality condition of the
        // update.
        return this.d.update(new Update<>(e).eq(keyValue.getKey(), keyValue.getValue(), true));
    }

    /**
     * 删除
     * @param e 对象实体
     * @return int
     * */
    public <E> int delete(E e) {
        // Which rows are deleted depends entirely on the conditions QueryUtils.getParam derives
        // from the object's fields.
        return this.d.delete(new Delete<>(e.getClass()).setParams(QueryUtils.getParam(e)));
    }

    /**
     * 删除
     * @param query 条件构造类
     * @return int
     * */
    public <E> int delete(Delete<E> query) {
        return this.d.delete(query);
    }

    /**
     * 使用 id 删除
     * @param e 对象实例
     * @return int
     * */
    public <E> int deleteById(E e) {
        KeyValue keyValue = QueryUtils.getIdName(e);
        return this.d.delete(new Delete<>(e.getClass()).eq(keyValue.getKey(), keyValue.getValue()));
    }
}
