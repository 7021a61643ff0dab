/*
 * Turns one entity, or a list of entities, into rows of column-to-value maps for an insert,
 * together with one ordered column list and a table name. FieldUtils.getMapColumnField supplies
 * the column names for each declaring class. Each entity's values are read by reflection, and
 * @Default fields that are null are filled for insert. For a list, the table and the column map
 * both come from the first element, and that column map is used to build every row.
 */
package com.norvabex.mybatis.crud;

import com.norvabex.mybatis.annotation.Default;
import com.norvabex.mybatis.annotation.FillEnum;
import com.norvabex.mybatis.exception.MybatisZysException;
import com.norvabex.mybatis.utils.FieldUtils;
import com.norvabex.mybatis.utils.QueryUtils;
import com.norvabex.mybatis.utils.TypeConverterUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

public class Add<T> extends AbstractQuery<T, Add<T>> {

    private Long id;

    private List<String> fields;

    private List<Map<String, Object>> addValues;

    public List<String> getFields() {
        return fields;
    }

    public Add(T entity) {
        table = QueryUtils.getTableName(entity.getClass());
        init(entity);
    }

    public Add(List<T> entity) {
        // The table is set inside add(Collection) from the first element, so an empty list leaves
        // the table unset, fields null and addValues with no rows.
        init(entity);
    }

    private void init(Object entity) {
        // Chooses the path by runtime type: any Collection goes to the batch path, and anything
        // else is treated as a single entity.
        if (Collection.class.isAssignableFrom(entity.getClass())) {
            add((List<T>) entity);
            return;
        }
        add((T) entity);
    }

    public void add(T entity) {
        // Each call resets the rows and columns, so calling add again discards the earlier entity
        // instead of appending to it.
        addValues = new ArrayList<>(1);
        fields = null;
        Map<Class<?>, Set<String>> mapColumnField = FieldUtils.getMapColumnField(entity.getClass(), true, 0);
        setFields(mapColumnField);
        putAddValues(mapColumnField, entity);
    }

    public void add(Collection<T> entity) {
        addValues = new ArrayList<>(entity.size());
        fields = null;
        Map<Class<?>, Set<String>> mapColumnField = null;
        for (T o : entity) {
            // fields is null only before the first element, so the column layout and table are
            // taken once and reused for every later element.
            if (fields == null) {
                table = QueryUtils.getTableName(o.getClass());
                mapColumnField = FieldUtils.getMapColumnField(o.getClass(), true, 0);
                setFields(mapColumnField);
            }
            putAddValues(mapColumnField, o);
        }
    }


    private void setFields(Map<Class<?>, Set<String>> mapColumnField) {
        // Joins each class's column set into one list in the map's iteration order; putAddValues
        // uses its size to size each row.
        mapColumnField.values().forEach(s -> {
            if (fields == null) {
                fields = new ArrayList<>(s);
            } else {
                fields.addAll(s);
            }
        });
    }

    private void putAddValues(Map<Class<?>, Set<String>> mapColumnField, T entity) {
        Map<String, Object> map = new LinkedHashMap<>(fields.size());
        MetaObject metaObject = SystemMetaObject.forObject(entity);
        mapColumnField.forEach((aClass, fields) -> {
            for (String fieldName : fields) {
                try {
                    // A column name is mapped back to a property name by converting it to camel
                    // case and removing backticks. A column with no matching field declared on
                    // that class throws MybatisZysException.
                    Field field = aClass.getDeclaredField(FieldUtils.toHump(fieldName).replaceAll("`", ""));
                    Default aDefault = field.getDeclaredAnnotation(Default.class);
                    Object value = TypeConverterUtils.convertMybatisType(metaObject.getValue(field.getName()));
                    // For an @Default field, a null value gets QueryUtils.setDefault only when
                    // fill is INSERT or INSERT_UPDATE, and stays null for other fill modes.
                    // Non-null values, and fields without @Default, are kept as converted.
                    map.put(fieldName, aDefault != null ?
                            value == null ? FillEnum.INSERT.equals(aDefault.fill()) || FillEnum.INSERT_UPDATE.equals(aDefault.fill()) ?
                                    QueryUtils.setDefault(metaObject.getGetterType(field.getName()), aDefault.value(), aDefault.defaultValue()) : null : value : value);
                } catch (NoSuchFieldException e) {
                    throw new MybatisZysException("未找到字段", e);
                }
            }
        });
        addValues.add(map);
    }

    public List<Map<String, Object>> getAddValues() {
        return addValues;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
