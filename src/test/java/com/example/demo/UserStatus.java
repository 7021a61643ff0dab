package com.example.demo;

import com.norvabex.mybatis.enums.base.BaseEnum;

public enum UserStatus implements BaseEnum {
    OFF, ON;

    // codes start at 1, so they differ from the ordinals
    @Override
    public int code() {
        return ordinal() + 1;
    }
}
