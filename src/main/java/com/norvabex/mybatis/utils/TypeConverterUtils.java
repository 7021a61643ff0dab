/*
 * Registry of BaseType converters: typeMap, keyed by database class and entity class, serves reads
 * in EntityUtils.mapToEntity, while entityTypeMap, keyed by entity class, serves writes through
 * convertMybatisType. Timestamp to LocalDateTime and Integer to BaseEnum are registered at class
 * load.
 */
package com.norvabex.mybatis.utils;

import com.norvabex.mybatis.enums.base.BaseEnum;
import com.norvabex.mybatis.type.EnumType;
import com.norvabex.mybatis.type.LocalDateTimeType;
import com.norvabex.mybatis.type.base.BaseType;
import com.norvabex.mybatis.type.base.KeyType;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * 个性化字段类型适配器
 */
public class TypeConverterUtils{
    public static final Map<KeyType,BaseType> typeMap = new HashMap();

    private static final Map<Class<?>,BaseType> entityTypeMap = new HashMap();

    static {
        /**
         * 时间类型转换器
         */
        addType(new KeyType(Timestamp.class, LocalDateTime.class),new LocalDateTimeType());
        /**
         * 枚举类型转换器
         */
        addType(new KeyType(Integer.class,BaseEnum.class),new EnumType());
    }

    public static void addType(KeyType keyType,BaseType baseType) {
        typeMap.put(keyType,baseType);
        // Both maps are filled together; registering the same key or entity class again replaces
        // the earlier converter.
        entityTypeMap.put(keyType.getEntityType(),baseType);
    }

    /**
     * Tries the exact class, then only the interfaces that class declares itself, so superclasses
     * and inherited interfaces are not searched.
     */
    public static <T> BaseType getTypeConverter(Class<T> aClass) {
        BaseType<?> baseType = entityTypeMap.get(aClass);
        if(baseType == null){
            /**
             * 父接口
             */
            final Class<?>[] interfaces = aClass.getInterfaces();
            if(interfaces == null){
                return null;
            }
            for (Class<?> anInterface : interfaces) {
                baseType = entityTypeMap.get(anInterface);
                if(baseType!=null){
                    return baseType;
                }
            }
        }
        return baseType;
    }

    /**
     * 将实体属性值转换成数据库映射类型，没有对应的转换器时不转换
     */
    public static Object convertMybatisType(Object value) {
        // For example an enum constant with code 1 becomes 1, while null or a value with no
        // converter is returned as is.
        BaseType<?> baseType = value == null ? null : getTypeConverter(value.getClass());
        return baseType == null ? value : baseType.convertMybatisType(value);
    }
}
