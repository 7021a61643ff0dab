/*
 * Keeps a process-wide registry of DefaultValue implementations keyed by their class, preloaded
 * with the LocalDate and LocalDateTime ones. getDefaultValue casts the lookup result without a
 * check and returns null for a class that is not registered.
 */
package com.norvabex.mybatis.crud;

import com.norvabex.mybatis.converter.DefaultValue;
import com.norvabex.mybatis.converter.impl.LocalDateDVImpl;
import com.norvabex.mybatis.converter.impl.LocalDateTimeDVImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Config {
    public static final Map<Class<? extends DefaultValue<?>>, DefaultValue<?>> valueMap = new ConcurrentHashMap<>();

    static {
        valueMap.put(LocalDateDVImpl.class, new LocalDateDVImpl());
        valueMap.put(LocalDateTimeDVImpl.class, new LocalDateTimeDVImpl());
    }

    public static <T> T getDefaultValue(Class<T> aClass) {
        return (T) valueMap.get(aClass);
    }
}
