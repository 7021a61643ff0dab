/*
 * Unchecked exception the library throws for its own failures, optionally wrapping the cause.
 */
package com.norvabex.mybatis.exception;

public class MybatisZysException extends RuntimeException {

    public MybatisZysException(String message) {
        super(message);
    }

    public MybatisZysException(String message, Throwable cause) {
        super(message, cause);
    }

}
