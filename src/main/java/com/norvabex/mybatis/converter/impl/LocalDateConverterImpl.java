/*
 * Formats a LocalDate as a year-month-day string with four-digit year and two-digit month and day.
 */
package com.norvabex.mybatis.converter.impl;

import com.norvabex.mybatis.converter.Converter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * 时间转换器
 * @see LocalDate:java.time.LocalDate
 */
public class LocalDateConverterImpl implements Converter {
    /**
     * 日期格式化字段
     */
    private static final String pattern = "yyyy-MM-dd";
    /**
     * 自定义日期转换
     */
    @Override
    public Object converter(Object o) {
        // Any other argument type fails this cast with ClassCastException, and null fails in
        // format below; a new formatter is built on every call.
        LocalDate time = (LocalDate) o;
        return time.format(DateTimeFormatter.ofPattern(pattern));
    }
}
