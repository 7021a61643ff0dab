package com.norvabex.mybatis.crud;

import java.io.Serializable;
import java.util.function.Function;

/**
 * 可被序列化的函数
 */
@FunctionalInterface
public interface SFunction<T, R> extends Function<T, R>, Serializable {
}
