/*
 * Turns serializable getter lambdas into SerializedLambda objects via their generated writeReplace
 * method, caching each result list under the class names of all the call's lambdas behind a
 * WeakReference so the garbage collector may drop it.
 */
package com.norvabex.mybatis.utils;

import com.norvabex.mybatis.crud.SFunction;
import com.norvabex.mybatis.exception.MybatisZysException;

import java.lang.invoke.SerializedLambda;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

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
        // The key joins the class names of every lambda in the call, in order: a live list is
        // returned as is, while a cleared one is removed and the list is rebuilt.
        String cacheKey = Arrays.stream(lambda).map(l -> l.getClass().getName()).collect(Collectors.joining(","));
        WeakReference<List<SerializedLambda>> listWeakReference = CACHE_COLUMN.get(cacheKey);
        if (listWeakReference != null) {
            slList = listWeakReference.get();
            if (slList != null) {
                return slList;
            }
            CACHE_COLUMN.remove(cacheKey);
        }

        slList = new ArrayList<>(lambda.length);
        for (SFunction<?,?> tsFunction : lambda) {
            Class<?> clazz = tsFunction.getClass();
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

        // The new list is cached under the names of all the call's lambdas.
        CACHE_COLUMN.put(cacheKey, new WeakReference<>(slList));
        return slList;
    }
}
