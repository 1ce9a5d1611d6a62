/*
 * Maps string sex codes to constants and turns any input it does not recognize into the UNKNOWN
 * code.
 */
package com.drararix.pti.id.induction.cons;

import com.drararix.commons.lang.Argument;

public enum SexType {
    MAN("1"),

    FEMALE("2"),

    UNKNOWN("0");

    private String val;

    SexType(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }

    /**
     * Returns the input itself when it equals a constant's code. Blank or unmatched input, such as
     * "3", yields UNKNOWN's "0".
     */
    public static String getVal(String val) {
        if (Argument.isBlank(val)) {
            return UNKNOWN.val;
        }
        for (SexType item : SexType.values()) {
            if (item.getVal().equals(val)) {
                return item.getVal();
            }
        }
        return UNKNOWN.val;
    }
}
