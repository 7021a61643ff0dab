/*
 * Reads a JDBC Timestamp as a LocalDateTime and writes the entity value back unchanged.
 */
package com.norvabex.mybatis.type;

import com.norvabex.mybatis.type.base.BaseType;

import java.sql.Timestamp;

/**
 * 时间转换器类型
 * 是从db转换到实体接类型，db查询结果类型
 */
public class LocalDateTimeType implements BaseType<Timestamp>{
    @Override
    public <T> T convertEntityType(Class<T> tClass,Timestamp timestamp) {
        // tClass is ignored; the result is always a LocalDateTime, cast unchecked to T.
        return (T) timestamp.toLocalDateTime();
    }

    @Override
    public Object convertMybatisType(Object entityType) {
        return entityType;
    }

}
