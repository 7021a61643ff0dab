/*
 * DefaultValue that ignores both arguments and returns the current date from the system clock in
 * the default time zone.
 */
package com.norvabex.mybatis.converter.impl;

import com.norvabex.mybatis.converter.DefaultValue;

import java.time.LocalDate;

/**
 * @Description 填充 LocalDate
 */
public class LocalDateDVImpl implements DefaultValue<LocalDate> {
    @Override
    public LocalDate setDefault(Class<?> aClass, String value) {
        return LocalDate.now();
    }
}
