/*
 * Reflection helpers that list an entity's column or property names, optionally including
 * superclasses, and convert between camelCase and snake_case. Every field passes through
 * getColumnUnlessIgnored, which drops statics, @Ignore fields and, when type is 0, @Id fields;
 * getColumn then picks the name: a non-blank @Column value, otherwise the field name raw or
 * snake_cased depending on isFieldName.
 */
package com.norvabex.mybatis.utils;

import com.norvabex.mybatis.annotation.Column;
import com.norvabex.mybatis.annotation.Id;
import com.norvabex.mybatis.annotation.Ignore;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.ibatis.reflection.property.PropertyNamer;

public class FieldUtils {

    /**
     * Comma-joined column list for SQL; names come from a set, so the order need not follow
     * declaration order.
     */
    public static String querySqlField(Class<?> classes, Boolean isSuperclass, int type) {
        return queryField(classes, isSuperclass, type,false).collect(Collectors.joining(","));
    }

    public static Map<Class<?>, Set<String>> getMapColumnField(Class<?> classes, Boolean isSuperclass, int type) {
        return queryMapField(classes, isSuperclass, type);
    }

    /**
     * Property names passed through toUnderline, e.g. userName gives user_name.
     */
    public static Set<String> getMapEntityField(Class<?> classes, Boolean isSuperclass, int type) {
        return queryField(classes, isSuperclass, type,true).map(FieldUtils::toUnderline).collect(Collectors.toSet());
    }

    private static Stream<String> queryField(Class<?> classes, Boolean isSuperclass, int type, boolean isFieldName) {
        // Collected into a set, so a name repeated in a superclass appears once.
        Set<String> returns = Arrays.stream(classes.getDeclaredFields()).map(field -> getColumnUnlessIgnored(field, type,isFieldName)).filter(Objects::nonNull).collect(Collectors.toSet());
        if (isSuperclass) {
            getSuperclass(classes, returns, type,isFieldName);
        }
        return returns.stream();
    }

    private static Map<Class<?>,Set<String>> queryMapField(Class<?> classes, Boolean isSuperclass, int type) {
        // LinkedHashMap keeps the class first and then each superclass upward; for an ordinary
        // class the walk ends by adding Object with an empty set.
        Map<Class<?>,Set<String>> map = new LinkedHashMap<>();
        map.put( classes,Arrays.stream(classes.getDeclaredFields()).map(field -> getColumnUnlessIgnored(field, type,false)).filter(Objects::nonNull).collect(Collectors.toSet()));
        if (isSuperclass) {
            getSuperclass(classes, map, type,false);
        }
        return map;
    }

    public static String getColumn(List<SerializedLambda> listSl){
        final List<String> columns = new ArrayList<>(listSl.size());
        for (SerializedLambda serializedLambda : listSl) {
            // PropertyNamer.methodToProperty strips the get, is or set prefix and decapitalizes,
            // so getUserName becomes userName and then user_name.
            String property = PropertyNamer.methodToProperty(serializedLambda.getImplMethodName());
            columns.add(toUnderline(property));
        }
        return String.join(",", columns);
    }

    private static String getColumnUnlessIgnored(Field field, int type, boolean isFieldName) {
        // Returning null marks a field as skipped; callers filter nulls out.
        if (Modifier.isStatic(field.getModifiers())) {
            return null;
        }
        if (type == 0 && field.getDeclaredAnnotation(Id.class) != null) {
            return null;
        }
        if (field.getDeclaredAnnotation(Ignore.class) != null) {
            return null;
        }
        return getColumn(field, isFieldName);
    }

    private static String getColumn(Field field, boolean isFieldName) {
        Column column = field.getDeclaredAnnotation(Column.class);
        if (column != null) {
            // A non-blank @Column value is used as is, in either mode.
            return StringUtils.isBlank(column.value()) ? isFieldName? field.getName() : toUnderline(field.getName()) : column.value();
        }
        return isFieldName? field.getName() : toUnderline(field.getName());
    }

    /**
     * Each uppercase letter becomes an underscore plus its lowercase form: userName gives
     * user_name, and a leading capital as in Name gives _name.
     */
    public static String toUnderline(String field) {
        int len = field.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char c = field.charAt(i);
            if (Character.isUpperCase(c)) {
                sb.append("_").append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Splits on underscores and skips empty pieces; the first piece is lowercased whole, later
     * ones get an uppercase first letter: _user__id gives userId, USER_NAME gives userName.
     */
    public static String toHump(String field){
        StringBuilder sb = new StringBuilder();
        String[] strings = field.split("_");
        for (String part:strings) {
            if(!"".equals(part)){
                if (sb.length()==0){
                    sb.append(part.toLowerCase());
                }else {
                    sb.append(part.substring(0, 1).toUpperCase());
                    sb.append(part.substring(1).toLowerCase());
                }
            }
        }
        return sb.toString();
    }

    private static Set<String> getSuperclass(Class<?> classes, Set<String> returns, int type,boolean isFieldName) {
        // Recursion stops once getSuperclass returns null, that is, after Object has been visited.
        Class<?> superclass = classes.getSuperclass();
        if (superclass == null) {
            return returns;
        }
        returns.addAll(Arrays.stream(superclass.getDeclaredFields()).map(field -> getColumnUnlessIgnored(field, type,isFieldName)).filter(Objects::nonNull).collect(Collectors.toSet()));
        getSuperclass(superclass, returns, type,isFieldName);
        return returns;
    }

    private static Map<Class<?>,Set<String>> getSuperclass(Class<?> classes, Map<Class<?>,Set<String>> returns, int type,boolean isFieldName) {
        Class<?> superclass = classes.getSuperclass();
        if(superclass==null){
            return returns;
        }
        returns.put(superclass,Arrays.stream(superclass.getDeclaredFields()).map(field -> getColumnUnlessIgnored(field, type,isFieldName)).filter(Objects::nonNull).collect(Collectors.toSet()));
        getSuperclass(superclass, returns, type,isFieldName);
        return returns;
    }
}
