// Stand-in for the maker's library enum com.drararix.commons.cons.EnableStatusEnum: called members only, written from the callers.
package com.drararix.commons.cons;

/**
 * Enabled flag: ENABLE (1) or DISABLE (0).
 */
public enum EnableStatusEnum {
    ENABLE(1),
    DISABLE(0);

    private final Integer value;

    EnableStatusEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
