// Stand-in for the maker's library class com.drararix.shared.data.domain.query.CriteriaItem: called members only, written from the callers.
package com.drararix.shared.data.domain.query;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import lombok.Data;

/** One condition (key, operator, value) or one sort key (key, asc/desc) of a shared-data query. */
@Data
public class CriteriaItem {
    private String key;
    private String op;
    private Object value;

    public static CriteriaItem key(String key) {
        CriteriaItem item = new CriteriaItem();
        item.key = key;
        return item;
    }

    private CriteriaItem op(String op, Object value) { this.op = op; this.value = value; return this; }
    public CriteriaItem eq(Object v) { return op("eq", v); }
    public CriteriaItem ne(Object v) { return op("ne", v); }
    public CriteriaItem gt(Object v) { return op("gt", v); }
    public CriteriaItem goe(Object v) { return op("goe", v); }
    public CriteriaItem lt(Object v) { return op("lt", v); }
    public CriteriaItem loe(Object v) { return op("loe", v); }
    public CriteriaItem in(Object v) { return op("in", v); }
    public CriteriaItem nin(Object v) { return op("nin", v); }
    public CriteriaItem like(Object v) { return op("like", v); }
    public CriteriaItem isNull() { return op("isNull", null); }
    public CriteriaItem isNotNull() { return op("isNotNull", null); }
    public CriteriaItem asc() { return op("asc", null); }
    public CriteriaItem desc() { return op("desc", null); }

    /** Whether the row's value under key satisfies this condition. */
    public boolean test(Map<String, Object> row) {
        Object actual = row.get(key);
        if (op == null || "asc".equals(op) || "desc".equals(op)) {
            return true;
        }
        switch (op) {
            case "isNull": return actual == null || "".equals(actual);
            case "isNotNull": return actual != null && !"".equals(actual);
            case "eq": return same(actual, value);
            case "ne": return !same(actual, value);
            case "in": return inValues(actual, value);
            case "nin": return !inValues(actual, value);
            case "like": return actual != null && value != null && String.valueOf(actual).contains(String.valueOf(value).replace("%", ""));
            case "gt": return actual != null && compare(actual, value) > 0;
            case "goe": return actual != null && compare(actual, value) >= 0;
            case "lt": return actual != null && compare(actual, value) < 0;
            case "loe": return actual != null && compare(actual, value) <= 0;
            default: return false;
        }
    }

    private static boolean inValues(Object actual, Object values) {
        if (values instanceof Collection) {
            return ((Collection<?>) values).stream().anyMatch(v -> same(actual, v));
        }
        if (values instanceof Object[]) {
            for (Object v : (Object[]) values) {
                // an element may itself be a list: in(new Object[]{list})
                if (v instanceof Collection ? inValues(actual, v) : same(actual, v)) {
                    return true;
                }
            }
            return false;
        }
        if (values instanceof String && ((String) values).contains(",")) {
            for (String v : ((String) values).split(",")) {
                if (same(actual, v.trim())) {
                    return true;
                }
            }
            return false;
        }
        return same(actual, values);
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Collection) {
            return ((Collection<?>) a).stream().anyMatch(x -> same(x, b));
        }
        BigDecimal x = number(a), y = number(b);
        if (x != null && y != null) {
            return x.compareTo(y) == 0;
        }
        return Objects.equals(String.valueOf(a), String.valueOf(b));
    }

    /** Numbers compare by value, everything else (dates as yyyy-MM-dd HH:mm:ss text, codes) by text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        BigDecimal x = number(a), y = number(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static BigDecimal number(Object o) {
        if (o instanceof Number) {
            return new BigDecimal(o.toString());
        }
        if (o instanceof String && ((String) o).matches("-?\\d+(\\.\\d+)?")) {
            return new BigDecimal((String) o);
        }
        return null;
    }
}
