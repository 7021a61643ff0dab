package com.norvabex.mybatis.type;

import com.norvabex.mybatis.enums.base.BaseEnum;
import com.norvabex.mybatis.type.base.BaseType;

/**
 * 枚举类型转换器
 * 读取时按数据库中的整数值作为序号取枚举常量，写入时使用枚举的 code()
 */
public class EnumType implements BaseType<Integer> {


    @Override
    public <T> T convertEntityType(Class<T> tClass,Integer t) {
        T[] constants = tClass.getEnumConstants();
        return toOrdinalEnum(constants,t);
    }



    @Override
    public Object convertMybatisType(Object entityType) {
        BaseEnum baseEnum = (BaseEnum)entityType;
        return baseEnum.code();
    }

    private <T> T toOrdinalEnum(T[] constants,int index){
        try {
            return constants[index];
        }catch (Exception e){
            throw new IllegalArgumentException("未找到枚举常量",e);
        }
    }
}
