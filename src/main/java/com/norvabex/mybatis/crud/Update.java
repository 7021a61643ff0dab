/*
 * Builds the SET part of an update from an entity by walking its class and superclasses up to
 * Object and putting one entry into updateMap for each updatable field. Static, @Id and @Ignore
 * fields are skipped. @Default fields with an update fill get their value or a generated default,
 * and @Column fields follow the annotation's name, notNull and update-template settings. Every
 * other field is added only when its value is not null, and conditions inherited from the base
 * builder choose the rows.
 */
package com.norvabex.mybatis.crud;

import com.norvabex.mybatis.annotation.Column;
import com.norvabex.mybatis.annotation.Default;
import com.norvabex.mybatis.annotation.FillEnum;
import com.norvabex.mybatis.annotation.Id;
import com.norvabex.mybatis.annotation.Ignore;
import com.norvabex.mybatis.dto.UpdateDto;
import com.norvabex.mybatis.utils.FieldUtils;
import com.norvabex.mybatis.utils.QueryUtils;
import com.norvabex.mybatis.utils.StringUtils;
import com.norvabex.mybatis.utils.TypeConverterUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

public class Update<T> extends AbstractQuery<T, Update<T>> {

    /**
     * 更新表达式中值的占位符，mapper 中遍历 updateMap 时 key 即 UpdateDto，值作为参数绑定
     */
    private static final String EXPRESSION_VALUE = "#{key.value}";

    /**
     * Keys are UpdateDto entries built from the column name and flags; as a HashMap it keeps no
     * order.
     */
    private Map<UpdateDto, Object> updateMap = new HashMap<>();

    /**
     * Leaves the table unset and the map empty, and package-private access limits its use to code
     * in this package.
     */
    Update() {

    }

    public Update(T entity) {
        this.table = QueryUtils.getTableName(entity.getClass());
        update(entity);
    }

    public Map<UpdateDto, Object> getUpdateMap() {
        return updateMap;
    }

    private void update(T entity) {
        Class<?> aClass = entity.getClass();
        MetaObject metaObject = SystemMetaObject.forObject(entity);
        while (true) {
            // True only once aClass is Object itself, which ends the walk after the last declared
            // superclass.
            if (aClass.isAssignableFrom(Object.class)) {
                break;
            }
            Field[] declaredFields = aClass.getDeclaredFields();
            for (Field field : declaredFields) {
                if (Modifier.isStatic(field.getModifiers())) { //过滤 static 修饰的
                    continue;
                }
                Id id = field.getDeclaredAnnotation(Id.class);
                if (id == null) {
                    Ignore ignore = field.getDeclaredAnnotation(Ignore.class);
                    if (ignore == null) {
                        Default aDefault = field.getDeclaredAnnotation(Default.class);
                        Object value = TypeConverterUtils.convertMybatisType(metaObject.getValue(field.getName()));
                        if (aDefault != null) {
                            // With fill UPDATE or INSERT_UPDATE, a null value is replaced by
                            // QueryUtils.setDefault. Other fill modes fall through and add the
                            // field only when it has a value.
                            if (FillEnum.UPDATE.equals(aDefault.fill()) || FillEnum.INSERT_UPDATE.equals(aDefault.fill())) {
                                updateMap.put(new UpdateDto(FieldUtils.toUnderline(field.getName()), true),
                                        value == null ?
                                                QueryUtils.setDefault(metaObject.getGetterType(field.getName()), aDefault.value(),
                                                        aDefault.defaultValue()) : value);
                            }
                            if (value != null) {
                                updateMap.put(new UpdateDto(FieldUtils.toUnderline(field.getName()), true), value);
                            }
                        } else {
                            Column column = field.getDeclaredAnnotation(Column.class);
                            if (column == null && value != null) {
                                notNullUpdate(FieldUtils.toUnderline(field.getName()), value, true);
                            } else if (column != null) {
                                // An empty or blank column.value() falls back to the field name in
                                // underscore form.
                                String fieldName = StringUtils.isNotBlank(column.value()) ? column.value() : FieldUtils.toUnderline(field.getName());
                                boolean update = StringUtils.isNotBlank(column.update());
                                // With notNull false the column is always written, even when the
                                // value is null. A non-blank update template is formatted with the
                                // column name and the placeholder, so the template %s + %s on
                                // column stock gives stock + #{key.value}, and the value is passed
                                // inside the UpdateDto.
                                if (!column.notNull()) {
                                    updateMap.put(new UpdateDto(fieldName, !update, value),
                                            update ? String.format(column.update(), fieldName, EXPRESSION_VALUE) : value);
                                } else if (update) {
                                    if (value != null) {
                                        updateMap.put(new UpdateDto(fieldName, false, value), String.format(column.update(), fieldName, EXPRESSION_VALUE));
                                    }
                                } else {
                                    if (value != null) {
                                        updateMap.put(new UpdateDto(fieldName), value);
                                    }
                                }
                            }
                        }
                    }
                }

            }
            aClass = aClass.getSuperclass();
        }
    }

    /**
     * Blank character values, such as an empty string or only spaces, are skipped, and any other
     * value is put as it is. A null is not a CharSequence and would be put, so update checks for
     * null before calling this method.
     */
    public void notNullUpdate(String fieldName, Object value, boolean isPoundSign) {
        if (value instanceof CharSequence) {
            CharSequence fieldValue = (CharSequence) value;
            if (StringUtils.isNotBlank(fieldValue)) {
                updateMap.put(new UpdateDto(fieldName, isPoundSign), fieldValue);
            }
        } else {
            updateMap.put(new UpdateDto(fieldName, isPoundSign), value);
        }
    }

}
