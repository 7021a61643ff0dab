/*
 * Reflection helpers that move field values between objects and maps; the list and map variants
 * hand each row to mapToEntity, which picks a registered converter per field.
 */
package com.norvabex.mybatis.utils;

import com.norvabex.mybatis.exception.MybatisZysException;
import com.norvabex.mybatis.type.base.KeyType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityUtils {
    /**
     * 实体类转map
     */
    public static Map<String,Object> entityToMap(Object object){
        final Map<String,Object> map = new HashMap<>();
        // Only fields declared on the runtime class are read, not inherited ones, and keys are the
        // raw field names.
        final Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                final boolean flag = field.isAccessible();
                field.setAccessible(true);
                final Object o = field.get(object);
                map.put(field.getName(),o);
                field.setAccessible(flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * map 转 List<Entity>
     */
    public static <T> List<T> mapToList(Map<String, Map<String, Object>> map, Class<T> entity) {
        List<T> list = new ArrayList<>();
        // Only the values become entities; outer keys are dropped and the list follows the map's
        // iteration order.
        map.forEach((k, v) -> {
            T t = mapToEntity(v, entity);
            list.add(t);
        });
        return list;
    }

    /**
     * List<Map> 转 List<Entity>
     */
    public static <T> List<T> mapToListEntity(List<Map<String,Object>> maps,Class<T> entity){
        List<T> list = new ArrayList<>(maps.size());
        for (Map<String, Object> map : maps) {
            list.add(mapToEntity(map,entity));
        }
        return list;
    }

    /**
     * Map<String,Object> 转Entity
     */
    public static <T> T mapToEntity(Map<String, ?> map, Class<T> entity) {
        if(map == null){
            return null;
        }
        T t = null;
        try {
            // Needs an accessible no-argument constructor; such failures surface as
            // MybatisZysException naming the class.
            t = entity.newInstance();
            // One KeyType is re-initialised for each non-null value and only used for lookups,
            // never stored in a map.
            KeyType keyType = new KeyType();
            // Walks from the entity class up through its superclasses, stopping before Object, so
            // inherited fields are filled too.
            for (Class<?> entityType = entity; !entityType.isAssignableFrom( Object.class ) ; entityType = entityType.getSuperclass()) {
                final Field[] declaredFields = entityType.getDeclaredFields();
                for (Field field : declaredFields) {
                    String key = FieldUtils.toUnderline(field.getName());
                    if (map.containsKey(key)) {
                        field.setAccessible(true);
                        Object object = map.get(key);
                        if (object != null) {
                            keyType.init(object.getClass(),field.getType());
                        }

                        // For example an Integer 3 for an enum-typed field builds key (Integer,
                        // thatEnum), which matches the registered (Integer, BaseEnum) and yields
                        // the constant whose code is 3.
                        if(object != null && TypeConverterUtils.typeMap.containsKey(keyType)){
                            field.set(t,TypeConverterUtils.typeMap.get(keyType).convertEntityType(field.getType(),object));
                            field.setAccessible(false);
                        }else {
                            // Without a converter the value is assigned only when its class fits
                            // the field type; otherwise, and for null values, the field keeps its
                            // default.
                            if (object != null && (field.getType().isAssignableFrom(object.getClass()))) {
                                field.set(t, object);
                            }
                            field.setAccessible(false);
                        }
                    }
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new MybatisZysException("实体转换失败 " + entity.getName(), e);
        }
        return t;
    }

}
