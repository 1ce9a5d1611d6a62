// Stand-in for the maker's library enum com.drararix.commons.cons.StatusEnum: called members only, written from the callers.
package com.drararix.commons.cons;

/**
 * Row status: ENABLE (0) is a live row, DISABLE (1) a switched-off or logically deleted one.
 */
public enum StatusEnum {
    ENABLE(0),
    DISABLE(1);

    private final Integer value;

    StatusEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    public static boolean isEnable(Integer value) {
        return ENABLE.value.equals(value);
    }

    public static boolean isDisable(Integer value) {
        return DISABLE.value.equals(value);
    }
}
