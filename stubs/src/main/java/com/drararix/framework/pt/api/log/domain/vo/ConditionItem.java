// Stand-in for the maker's library class com.drararix.framework.pt.api.log.domain.vo.ConditionItem: called members only, written from the callers.
package com.drararix.framework.pt.api.log.domain.vo;

import lombok.Data;

/**
 * One condition on a log field: {@code ConditionItem.key("time").goe("2024-01-01 00:00:00")}.
 * op is eq, ne, gt, goe, lt or loe; numbers compare as numbers, anything else as text.
 */
@Data
public class ConditionItem {

    private String code;
    private String op;
    private Object value;

    public static ConditionItem key(String code) {
        ConditionItem item = new ConditionItem();
        item.setCode(code);
        return item;
    }

    public ConditionItem goe(Object value) {
        return with("goe", value);
    }

    public ConditionItem loe(Object value) {
        return with("loe", value);
    }

    private ConditionItem with(String op, Object value) {
        this.op = op;
        this.value = value;
        return this;
    }

    /** Whether the field value meets this condition; a missing field meets none. */
    public boolean test(Object actual) {
        if (actual == null || value == null) {
            return false;
        }
        int c;
        if (actual instanceof Number && value instanceof Number) {
            c = Double.compare(((Number) actual).doubleValue(), ((Number) value).doubleValue());
        } else {
            c = actual.toString().compareTo(value.toString());
        }
        switch (op == null ? "eq" : op) {
            case "ne": return c != 0;
            case "gt": return c > 0;
            case "goe": return c >= 0;
            case "lt": return c < 0;
            case "loe": return c <= 0;
            default: return c == 0;
        }
    }
}
