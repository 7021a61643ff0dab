/*
 * Key of one where condition: the column and its operator, equal by both so it can serve as a map
 * key.
 */
package com.norvabex.mybatis.condition;

import java.util.Objects;

public class ConditionKey {

    public ConditionKey(String column, String condition) {
        this.column = column;
        this.condition = condition;
    }

    private String column;

    private String condition;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConditionKey that = (ConditionKey) o;
        return Objects.equals(column, that.column) &&
                Objects.equals(condition, that.condition);
    }

    @Override
    public int hashCode() {
        return Objects.hash(column, condition);
    }

    public String getColumn() {
        return column;
    }

    public String getCondition() {
        return condition;
    }
}
