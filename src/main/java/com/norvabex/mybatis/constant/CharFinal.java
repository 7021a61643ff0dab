/*
 * Shared string constants for SQL keywords, operators, brackets and separators, used when building
 * query conditions such as the equality key in DistinctClass.
 */
package com.norvabex.mybatis.constant;

public interface CharFinal {
    String EQ = "=";
    String NOT_IN = "NOT IN";
    String LIKE = "LIKE";
    String GROUP_BY = "GROUP BY";
    String ORDER_BY = "ORDER BY";
    String LIMIT = "LIMIT";
    String DIM = "%";
    String LT = "<";
    String GT = ">";
    String IN = "in";
    String OR = "or";
    String LEFT_BRACKET = "(";
    String RIGHT_BRACKET = ")";
    String COMMA = ",";
    /**
     * Despite the name, this holds a single space.
     */
    String EMPTY = " ";
    String SINGLE_QUOTES = "'";
    String underline = "_";
    String DESC = "DESC";
    String ASC = "ASC";
}
