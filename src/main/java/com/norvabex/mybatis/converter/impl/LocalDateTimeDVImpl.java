/*
 * DefaultValue that ignores both arguments and returns the current date-time from the system clock
 * in the default time zone.
 */
package com.norvabex.mybatis.converter.impl;

import com.norvabex.mybatis.converter.DefaultValue;

import java.time.LocalDateTime;

/**
 * @Description 填充 LocalDateTime
 */
public class LocalDateTimeDVImpl implements DefaultValue<LocalDateTime> {
    @Override
    public LocalDateTime setDefault(Class<?> aClass, String value) {
        return LocalDateTime.now();
    }
}
