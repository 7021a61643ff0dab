/*
 * Value object pairing a key with its value, such as an id's column name and the id.
 */
package com.norvabex.mybatis.dto;

import lombok.Getter;

@Getter
public class KeyValue {

    private final String key;

    private final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
