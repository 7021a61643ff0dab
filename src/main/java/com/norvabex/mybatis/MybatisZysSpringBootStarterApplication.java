/*
 * Spring Boot entry point that starts the application context, with this class as the
 * configuration and component-scan root.
 */
package com.norvabex.mybatis;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MybatisZysSpringBootStarterApplication {

    public static void main(String[] args) {
        SpringApplication.run(MybatisZysSpringBootStarterApplication.class, args);
    }

}
