/*
 * Keeps the context Spring passes in a static field so static methods can look up beans; it only
 * works once registered as a bean.
 */
package com.norvabex.mybatis.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有Spring上下文，用于在非Spring管理的对象中获取bean
 */
public class SpringUtil implements ApplicationContextAware {

    /**
     * Null until Spring calls the setter, so lookups before then throw NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        SpringUtil.applicationContext = applicationContext;
    }

    public static <T> T getBean(Class<T> aClass) {
        return applicationContext.getBean(aClass);
    }

    /**
     * 获取该类型的第一个bean，用于存在多个实现时（如多个继承BaseDao的mapper）
     */
    public static <T> T getFirstBean(Class<T> aClass) {
        // Takes the first match from the provider's stream; with no match it throws
        // IllegalStateException.
        return applicationContext.getBeanProvider(aClass).stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("未找到bean " + aClass.getName()));
    }
}
