/*
 * Unchecked exception that can carry a Query.Page alongside its message.
 */
package com.norvabex.mybatis.exception;

import com.norvabex.mybatis.crud.Query;
import lombok.Getter;

public class MybatisZysNotFountException  extends RuntimeException {

    /**
     * Stays null unless the constructor taking a Query.Page was used.
     */
    @Getter
    private Query.Page page;

    public MybatisZysNotFountException(String message) {
        super(message);
    }

    public MybatisZysNotFountException(Query.Page page, String message) {
        super(message);
        this.page = page;
    }

    public MybatisZysNotFountException(String message, Throwable cause) {
        super(message, cause);
    }
}
