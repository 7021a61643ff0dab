/*
 * Value object pairing a field name with an isPoundSign flag, which the one-argument constructor
 * sets to true.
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

    private String fieldName;

    private Boolean isPoundSign;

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
}
