/*
 * Copies chosen properties by reflection from items of one list onto items of another whose key
 * field values match, either value by value or as a list per key; fields are found by walking up
 * the class hierarchy.
 */
package com.norvabex.mybatis.utils;

import com.norvabex.mybatis.exception.MybatisZysException;
import lombok.extern.slf4j.Slf4j;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 从next赋值属性到lastes
 */
@Slf4j
public class ListUtils {

    /**
     * @param lastes 被赋值的集合
     * @param nexts 用于赋值的集合
     * @param lastesRuleField 被赋值集合的规则属性
     * @param nextsRuleField 用于赋值集合的规则属性
     * @param nextSetLastFieldName 需要从 nexts 获取的属性 <用于赋值集合的属性名,被赋值集合的属性名> 默认将nexts的属性名赋值给lastes的属性名
     * @param eachMatching 是否每条数据匹配赋值  true:逐条匹配   false: 一次性所有数据匹配
     */
    public static <L,N>  List<L> copySpecifiedProperty(List<L> lastes, List<N> nexts, String lastesRuleField, String nextsRuleField,  Map<String,String> nextSetLastFieldName, boolean eachMatching){
        // With no property mapping the input list is returned untouched.
        if(nextSetLastFieldName==null || nextSetLastFieldName.isEmpty()){
            return lastes;
        }
        if(eachMatching){
            // Each target scans every source item; all matches are applied in turn, so the last
            // matching source's values remain.
            return lastes.stream().peek(l-> {
                Object ruleValue = getFieldValue(l,lastesRuleField);
                nexts.forEach(n->{
                    if(Objects.equals(ruleValue,getFieldValue(n,nextsRuleField))){
                        setValue(l,n,nextSetLastFieldName,true);
                    }
                });
            }).collect(Collectors.toList());
        }else{
            // Sources are grouped by key value, and a target whose key equals a group's key gets,
            // for each mapped property, a List of that property's values across the group; e.g.
            // sources (dept 1, name a) and (dept 1, name b) give a target with dept 1 the list [a,
            // b]. Sources whose key value is null belong to no group.
            Map<Object, List<N>> groupingBy = nexts.stream().filter(n -> getFieldValue(n, nextsRuleField) != null)
                    .collect(Collectors.groupingBy(n -> getFieldValue(n, nextsRuleField)));
            // peek mutates the original target objects, and the returned list is a new list
            // holding those same instances.
            return lastes.stream().peek(l-> {
                Object ruleValue = getFieldValue(l,lastesRuleField);
                groupingBy.forEach((k,v)->{
                    if(Objects.equals(ruleValue,k)){
                        setValue(l,v,nextSetLastFieldName, false);
                    }
                });
            }).collect(Collectors.toList());
        }
    }

    /**
     * @param lastes 被赋值的集合
     * @param nexts 用于赋值的集合
     * @param lastesRuleField 被赋值集合的规则属性
     * @param nextsRuleField 用于赋值集合的规则属性
     * @param nextSetLastFieldName 需要从 nexts 获取的属性名   nexts的属性名赋值到lastes的属性名
     */
    public static <L,N>  List<L> copySpecifiedProperty(List<L> lastes, List<N> nexts, String lastesRuleField, String nextsRuleField,  String nextSetLastFieldName){
        // Maps one property to the same name on both sides and matches item by item.
        return copySpecifiedProperty(lastes, nexts, lastesRuleField, nextsRuleField, Collections.singletonMap(nextSetLastFieldName,nextSetLastFieldName),true);
    }

    private static Object getFieldValue(Object o, String key){
        Field field = getField(o,key);
        try {
            return field.get(o);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MybatisZysException("获取属性值失败 "+key);
        }
    }

    private static Field getField(Object o, String key) {
        Class<?> classes = o.getClass();
        // Stops before Object, logging a warning for each class level that lacks the field, and
        // throws if none has it.
        while (classes!= Object.class){
            try {
                Field declaredField = classes.getDeclaredField(key);
                declaredField.setAccessible(true);
                return declaredField;
            } catch (Exception e) {
                log.warn("未找到字段 = "+key+" 正在找父类");
                classes = classes.getSuperclass();
            }
        }
        throw new MybatisZysException("未找到字段 = "+key);
    }

    /**
     * @param lasteForEach 需要赋值的对象
     * @param nextForEach 存在数据的对象
     * @param nextSetLastFieldName 属性 Key: nextForEach 的属性名  Value: lasteForEach 的属性名
     * @param eachMatching  true 逐条对比
     */
    private static <L,N> void setValue(L lasteForEach,N nextForEach ,Map<String,String> nextSetLastFieldName,boolean eachMatching){
        // Keys name the source property, values the target property; target fields are always
        // looked up on the target object.
        nextSetLastFieldName.forEach((k,v)->{
            Field field = getField(lasteForEach,v);
            try {
                if(eachMatching){
                    field.set(lasteForEach,getFieldValue(nextForEach,k));
                }else {
                    // In grouped mode the source argument is the whole group list.
                    List<?> next = (List<?>)nextForEach;
                    field.set(lasteForEach,next.stream().map(n->getFieldValue(n,k)).collect(Collectors.toList()));
                }
            } catch (Exception e) {
                throw new MybatisZysException("未找到字段 "+k,e);
            }
        });
    }

}
