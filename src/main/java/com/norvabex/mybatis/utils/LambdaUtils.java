/*
 * Turns serializable getter lambdas into SerializedLambda objects via their generated writeReplace
 * method, caching each result list under a lambda class name behind a WeakReference so the garbage
 * collector may drop it.
 */
package com.norvabex.mybatis.utils;

import com.norvabex.mybatis.crud.SFunction;
import com.norvabex.mybatis.exception.MybatisZysException;

import java.lang.invoke.SerializedLambda;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 解析Lambda替换为字段名
 */
public class LambdaUtils {

    /**
     * 可序列化方法名
     */
    private static final String METHOD_NAME = "writeReplace";

    /**
     * 字段缓存
     */
    private static final Map<String, WeakReference<List<SerializedLambda>>> CACHE_COLUMN = new ConcurrentHashMap<>();

    /**
     * 解析lambda 表达式,
     * 该方法会将结果自动缓存起来,在一定程度上可以提升性能
     *
     * @param lambda 需要解析的 lambda 对象
     * @return 返回解析后的结果
     */
    public static List<SerializedLambda> resolve(SFunction<?,?>... lambda) {
        List<SerializedLambda> slList;
        // The first lambda with a cache entry decides: a live list is returned as is, while a
        // cleared one is removed and the list is rebuilt; lambdas with no entry are skipped.
        for (SFunction<?,?> tsFunction : lambda) {
            String canonicalName = tsFunction.getClass().getName();
            WeakReference<List<SerializedLambda>> listWeakReference = CACHE_COLUMN.get(canonicalName);

            if (listWeakReference == null) {
                continue;
            }
            slList = listWeakReference.get();
            if (slList != null) {
                return slList;
            }
            CACHE_COLUMN.remove(canonicalName);
            break;
        }

        slList = new ArrayList<>(lambda.length);
        String canonicalName = null;
        for (SFunction<?,?> tsFunction : lambda) {
            Class<?> clazz = tsFunction.getClass();
            canonicalName = clazz.getName();
            try {
                // Serializable lambda classes carry a private writeReplace that returns their
                // SerializedLambda, hence setAccessible; any reflection failure becomes a
                // MybatisZysException.
                Method writeReplace = clazz.getDeclaredMethod(METHOD_NAME);
                writeReplace.setAccessible(true);
                SerializedLambda serializedLambda = (SerializedLambda) writeReplace.invoke(tsFunction);
                slList.add(serializedLambda);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                throw new MybatisZysException("lambda字段解析失败", e);
            }
        }

        // The new list is cached only under the last lambda's class name.
        CACHE_COLUMN.put(canonicalName, new WeakReference<>(slList));
        return slList;
    }
}
