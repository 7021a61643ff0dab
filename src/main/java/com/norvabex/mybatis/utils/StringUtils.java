/*
 * Blank checks built on Spring's hasText: null, "" and "  " are blank, while " a " is not.
 */
package com.norvabex.mybatis.utils;

public class StringUtils {

    /**
     * 为null、空字符串或只有空白字符
     */
    public static boolean isBlank(CharSequence cs) {
        return !org.springframework.util.StringUtils.hasText(cs);
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }
}
