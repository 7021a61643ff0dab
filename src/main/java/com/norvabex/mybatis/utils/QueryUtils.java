/*
 * Reflection helpers that turn annotated entity objects into inputs for the DAO layer.
 * getTableName reads @Table, getParam builds where-conditions from declared fields, getIdName
 * finds the @Id key and getPage reads paging from a BasePage. setOtherField fills a list of
 * entities by running one batched "in" query through another DAO and copying the selected columns
 * back through ListUtils. setDefault builds a wrapper or string value from text, and its
 * three-argument form falls back to a DefaultValue converter taken from Config.
 */
package com.norvabex.mybatis.utils;

import com.norvabex.mybatis.annotation.Column;
import com.norvabex.mybatis.annotation.EnableSetOtherField;
import com.norvabex.mybatis.annotation.Id;
import com.norvabex.mybatis.annotation.Ignore;
import com.norvabex.mybatis.annotation.QueryCondition;
import com.norvabex.mybatis.annotation.SetOtherField;
import com.norvabex.mybatis.annotation.Table;
import com.norvabex.mybatis.condition.ConditionKey;
import com.norvabex.mybatis.converter.DefaultValue;
import com.norvabex.mybatis.crud.Config;
import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.dao.base.BaseDao;
import com.norvabex.mybatis.dto.KeyValue;
import com.norvabex.mybatis.exception.MybatisZysException;
import com.norvabex.mybatis.page.BasePage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public class QueryUtils {
    private final static Logger log = LoggerFactory.getLogger(QueryUtils.class);



    /**
     * 设置其他字段值
     */
    public static<E> List<E> setOtherField(Class<?> tClass, List<E> data){
        // Null or empty input gives null rather than an empty list.
        if (CollectionUtils.isEmpty(data)){
            return null;
        }

        // Only an annotation declared directly on tClass counts; one on a superclass is not seen.
        EnableSetOtherField enableSetOtherField = tClass.getDeclaredAnnotation(EnableSetOtherField.class);
        if (enableSetOtherField != null){
            String[] values = enableSetOtherField.value();
            for (String value : values) {
                try {
                    // Only fields declared on tClass itself are found. An unknown name throws
                    // NoSuchFieldException, which is logged below, and the loop moves on to the
                    // next name.
                    Field field = tClass.getDeclaredField(value);
                    SetOtherField setOtherField = field.getDeclaredAnnotation(SetOtherField.class);
                    if (setOtherField == null){
                        continue;
                    }
                    BaseDao baseDao = SpringUtil.getFirstBean(setOtherField.sourceDao());

                    // Collects the targetRuleField value of each non-null element and drops empty
                    // ones, so users with ids 5, null and 7 give [5, 7]. Duplicate values are
                    // kept.
                    Object[] objects = data.stream().filter(Objects::nonNull).map(d -> {
                        MetaObject metaObject = SystemMetaObject.forObject(d);
                        return metaObject.getValue(setOtherField.targetRuleField());
                    }).filter(f -> !ObjectUtils.isEmpty(f)).toArray();

                    // With nothing to match, the source query is skipped entirely.
                    if (ObjectUtils.isEmpty(objects)){
                        continue;
                    }

                    QueryCondition[] queryConditions = setOtherField.queryConditions();

                    // The "in" condition goes in first. The extra fixed conditions follow, and the
                    // LinkedHashMap keeps that order.
                    Map<ConditionKey, Object> params = getParams(setOtherField.queryCondition(), objects);

                    if (ArrayUtils.isNotEmpty(queryConditions)){
                        for (QueryCondition queryCondition : queryConditions) {
                            params.put(new ConditionKey(queryCondition.field(), queryCondition.condition()), queryCondition.value());
                        }
                    }

                    // The selected columns are the queryField entries joined with commas, so
                    // {"id","user_name"} becomes "id,user_name".
                    List source = baseDao.queryAll(new Query<>(setOtherField.returnEntity(), String.join(",", setOtherField.queryField()))
                            .setParams(params));

                    Map<String, String> map = new HashMap<>();

                    if (ArrayUtils.isNotEmpty(setOtherField.keys())){

                        // keys and values are paired by index, so values must be at least as long
                        // as keys or an ArrayIndexOutOfBoundsException escapes the
                        // NoSuchFieldException catch.
                        for (int i = 0; i < setOtherField.keys().length; i++) {
                            map.put(setOtherField.keys()[i], setOtherField.values()[i]);
                        }

                    }else{
                        // Without explicit keys, every queried column except sourceRuleField is
                        // mapped to itself after FieldUtils.toHump.
                        String[] keys = Arrays.stream(setOtherField.queryField()).filter(field1 -> !field1.equals(setOtherField.sourceRuleField()))
                                .map(FieldUtils::toHump).toArray(String[]::new);
                        for (String key : keys) {
                            map.put(key, key);
                        }
                    }


                    ListUtils.copySpecifiedProperty(data, source,
                            setOtherField.targetRuleField(), setOtherField.sourceRuleField(), map,
                            setOtherField.relation());

                } catch (NoSuchFieldException  e) {
                    log.error("获取字段失败 {}", value);
                }
            }
        }

        // The same list instance is returned, with its elements changed in place.
        return data;
    }

    private static Map<ConditionKey, Object> getParams(String condition, Object... objects){
        Map<ConditionKey, Object> params = new LinkedHashMap<>();
        // The varargs array arrives whole, so all collected values become the operand of a single
        // "in" condition on the given column.
        params.put(new ConditionKey(condition, "in"), objects);
        return params;
    }


    /**
     * 获取分页对象，没有返回null
     */
    public static Query.Page getPage(Object entity){

        // A null entity fails instanceof, so it also yields null.
        if (entity instanceof BasePage){
            BasePage basePage = (BasePage) entity;
            return new Query.Page(basePage.getIndex(), basePage.getPageSize());
        }

        return null;
    }

    /**
     * 获取表名
     * @param classes 实体类
     * @return String
     */
    public static String getTableName(Class<?> classes){
        // A subclass of an annotated entity has no declared @Table and so throws here.
        Table table = classes.getDeclaredAnnotation(Table.class);
        if (table == null){
            throw new MybatisZysException("请指定表名");
        }

        return table.value();
    }

    /**
     * 获取需要作为where条件的参数
     * @param entity 实体类
     * @return Map<ConditionKey, Object>
     */
    public static Map<ConditionKey, Object> getParam(Object entity){

        // Only fields of the runtime class itself are scanned; inherited fields never become
        // conditions.
        Field[] fields = entity.getClass().getDeclaredFields();

        MetaObject metaObject = SystemMetaObject.forObject(entity);



        // A HashMap is used, so the order of the conditions is not defined.
        Map<ConditionKey, Object> params = new HashMap<>();
        for (Field field : fields) {

            if (field.getDeclaredAnnotation(Ignore.class) != null){
                continue;
            }

            //过滤被static修饰的字段
            if (Modifier.isStatic(field.getModifiers())){
                continue;
            }


            String name = field.getName();
            // The value is read through MyBatis MetaObject and then converted. A null result adds
            // no condition at all.
            Object value = TypeConverterUtils.convertMybatisType(metaObject.getValue(name));
            if (value != null){
                String condition = "=";
                Column column = field.getDeclaredAnnotation(Column.class);
                if (column != null){
                    // With notNull, an empty string is skipped; a blank string such as " " still
                    // becomes a condition. Without notNull, "" yields a "= ''" condition.
                    if (column.notNull()){
                        if (value instanceof CharSequence) {
                            if ("".equals(value)){
                                continue;
                            }
                        }
                    }
                    // The explicit column name wins; otherwise the field name is converted to
                    // underscore form.
                    name = StringUtils.isNotBlank(column.value()) ? column.value() : FieldUtils.toUnderline(name);
                    condition = column.condition();

                    String customValue = column.customValue();
                    if (StringUtils.isNotBlank(customValue)){
                        // customValue is a String.format pattern, so "%%%s%%" with value "ab"
                        // gives "%ab%".
                        value = String.format(customValue, value);
                    }
                }


                // Fields without @Column get the underscore form and the default "=" condition.
                params.put(new ConditionKey(column != null ? name : FieldUtils.toUnderline(name), condition), value);
            }
        }
        return params;
    }

    /**
     * 获取主键字段名及其值
     */
    public static KeyValue getIdName(Object entity){
        // The first declared field carrying @Id wins. Its value is read from the hump form of
        // id.value(), not from that field's own name. If no field has @Id, an exception is thrown.
        Field[] fields = entity.getClass().getDeclaredFields();
        for (Field field : fields) {
            Id id = field.getDeclaredAnnotation(Id.class);
            if (id != null){
                MetaObject metaObject = SystemMetaObject.forObject(entity);
                Object value = metaObject.getValue(FieldUtils.toHump(id.value()));
                return new KeyValue(id.value(), value);
            }
        }
        throw new MybatisZysException("请指定主键id");
    }




    /**
     * 根据字段类型赋予空字段默认值
     */
    public static Object setDefault(Class<?> fieldType ,String value){
        try {

            // Character has no String constructor, so it is built from a char. "a" gives 'a',
            // while "" or "ab" give null.
            if (fieldType.isAssignableFrom(Character.class)){
                Constructor<?> constructor = fieldType.getConstructor(char.class);
                char[] chars = value.toCharArray();
                return chars.length != 1? null : constructor.newInstance(chars[0]);
            }else if (isBasicType(fieldType)){
                // Each accepted type is built from its String constructor, so Integer with "12"
                // gives 12. An unparsable "x" makes the constructor throw, which arrives wrapped
                // in InvocationTargetException and turns into null below.
                Constructor<?> constructor = fieldType.getConstructor(String.class);
                return constructor.newInstance(value);
            }

            return null;
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only exact wrapper classes and CharSequence types match; primitives such as int.class return
     * false.
     */
    public static boolean isBasicType(Class<?> fieldType){
        if (CharSequence.class.isAssignableFrom(fieldType)){
            return true;
        }

        if (fieldType.equals(Byte.class)){
            return true;
        }else if (fieldType.equals(Short.class)){
            return true;
        }else if (fieldType.equals(Integer.class)){
            return true;
        }else if (fieldType.equals(Long.class)){
            return true;
        }else if (fieldType.equals(Double.class)){
            return true;
        }else if (fieldType.equals(Float.class)){
            return true;
        }else if (fieldType.equals(Boolean.class)){
            return true;
        }else if (fieldType.equals(Character.class)){
            return true;
        }

        return false;

    }

    /**
     * The built-in conversion is tried first. Only a null result, from an unsupported type or an
     * unusable value, falls through to the DefaultValue registered in Config for class d.
     */
    public static Object setDefault(Class<?> fieldType , String value, Class<? extends DefaultValue> d){
        Object o = setDefault(fieldType, value);

        if (o == null){
            DefaultValue<?> defaultValue = Config.getDefaultValue(d);
            return defaultValue.setDefault(fieldType, value);
        }

        return o;
    }

}
