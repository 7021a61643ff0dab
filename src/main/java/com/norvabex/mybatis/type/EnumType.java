/*
 * Reads an integer column as the enum constant whose code() matches, and writes an enum back as
 * its code().
 */
package com.norvabex.mybatis.type;

import com.norvabex.mybatis.enums.base.BaseEnum;
import com.norvabex.mybatis.type.base.BaseType;

/**
 * 枚举类型转换器
 * 读取时按数据库中的整数值取 code() 相同的枚举常量，写入时使用枚举的 code()
 */
public class EnumType implements BaseType<Integer> {


    @Override
    public <T> T convertEntityType(Class<T> tClass,Integer t) {
        // A null t throws NullPointerException when it is unboxed into the int parameter of
        // toCodeEnum.
        T[] constants = tClass.getEnumConstants();
        return toCodeEnum(constants,t);
    }



    @Override
    public Object convertMybatisType(Object entityType) {
        BaseEnum baseEnum = (BaseEnum)entityType;
        return baseEnum.code();
    }

    /**
     * Linear scan in declaration order, so with duplicate codes the first constant wins; every
     * constant must be a BaseEnum, and no match throws IllegalArgumentException.
     */
    private <T> T toCodeEnum(T[] constants,int code){
        for (T constant : constants) {
            if (((BaseEnum) constant).code() == code) {
                return constant;
            }
        }
        throw new IllegalArgumentException("未找到枚举常量");
    }
}
