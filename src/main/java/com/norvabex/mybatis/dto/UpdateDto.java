/*
 * Value object pairing a field name with an isPoundSign flag, which the one-argument constructor
 * sets to true; for an update expression it also carries the value that the expression binds.
 */
package com.norvabex.mybatis.dto;

import java.util.Objects;

public class UpdateDto {

    public UpdateDto(String fieldName){
        this.fieldName = fieldName;
        this.isPoundSign = true;
    }

    public UpdateDto(String fieldName,Boolean isPoundSign){
        this.fieldName = fieldName;
        this.isPoundSign = isPoundSign;
    }

    public UpdateDto(String fieldName,Boolean isPoundSign,Object value){
        this(fieldName, isPoundSign);
        this.value = value;
    }

    private String fieldName;

    private Boolean isPoundSign;

    private Object value;

    /**
     * Equality needs the exact same class plus equal name and flag, matching hashCode over the
     * same two fields, so instances can serve as set or map keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateDto updateDto = (UpdateDto) o;
        return fieldName.equals(updateDto.fieldName) &&
                isPoundSign.equals(updateDto.isPoundSign);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldName, isPoundSign);
    }

    public String getFieldName() {
        return fieldName;
    }

    public Boolean getIsPoundSign() {
        return isPoundSign;
    }

    public Object getValue() {
        return value;
    }
}
