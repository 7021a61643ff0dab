package com.example.demo;

import com.norvabex.mybatis.enums.base.BaseEnum;

public enum UserStatus implements BaseEnum {
    OFF, ON;

    @Override
    public int code() {
        return ordinal();
    }
}
