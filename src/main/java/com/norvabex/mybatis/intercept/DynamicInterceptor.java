/*
 * Wraps both MyBatis Executor.query overloads so that, when a statement's first result map is a
 * Map type and its parameter map holds a Query under key "q", the list of row maps is turned into
 * a list of that Query's entity class through EntityUtils.mapToListEntity. The query always runs
 * first, and the checks only choose whether its result is returned unchanged or converted.
 */
package com.norvabex.mybatis.intercept;

import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.utils.EntityUtils;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

@Intercepts({
        @Signature(
                type = Executor.class,
                method = "query",
                args={
                        MappedStatement.class,Object.class, RowBounds.class, ResultHandler.class, CacheKey.class,BoundSql.class
                }
        ),
        @Signature(
                type = Executor.class,
                method = "query",
                args={
                        MappedStatement.class,Object.class, RowBounds.class, ResultHandler.class
                }
        )
})
public class DynamicInterceptor implements Interceptor {


    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        // Both intercepted signatures put the MappedStatement at index 0 and the parameter object
        // at index 1.
        MappedStatement mappedStatement =(MappedStatement) invocation.getArgs()[0];
        List<ResultMap> resultMaps = mappedStatement.getResultMaps();
        // Proceeding before any check means the statement runs exactly once on every path, and
        // conversion works on its finished result.
        Object proceed = invocation.proceed();
        if(resultMaps!=null && resultMaps.size()>0){
            ResultMap resultMap = resultMaps.get(0);
            Object parameter = invocation.getArgs()[1];
            if(Map.class.isAssignableFrom(resultMap.getType()) && parameter!=null && Map.class.isAssignableFrom(parameter.getClass())){
                Map<String,Object> parameterMap = (Map<String,Object>)parameter;
                // The Query supplies the target entity class; when the entry is null the rows are
                // returned as maps.
                Query<?> q = (Query)parameterMap.get("q");
                if(q!=null){
                    List<Map<String, Object>> data = (List<Map<String,Object>>)proceed;
                    Class<?> entity = q.getEntity();
                    return EntityUtils.mapToListEntity(data,entity);
                }
            }
        }
        return proceed;
    }
}
