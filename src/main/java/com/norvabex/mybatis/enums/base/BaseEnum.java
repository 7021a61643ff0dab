/*
 * Contract for enums that expose an integer code through code().
 */
package com.norvabex.mybatis.enums.base;

public interface BaseEnum {

    int code();
}
