/*
 * Boots the application and checks that DynamicInterceptor is in the SqlSessionFactory's
 * interceptor chain exactly once, so a second registration fails the test.
 */
package com.norvabex.mybatis;

import com.norvabex.mybatis.intercept.DynamicInterceptor;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class MybatisZysSpringBootStarterApplicationTest {

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @Test
    void startsWithTheInterceptorRegisteredOnce() {
        // isInstance counts subclasses of DynamicInterceptor as well.
        assertEquals(1, sqlSessionFactory.getConfiguration().getInterceptors().stream()
                .filter(DynamicInterceptor.class::isInstance).count());
    }
}
