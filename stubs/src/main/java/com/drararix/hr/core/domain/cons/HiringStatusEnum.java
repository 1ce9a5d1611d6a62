// Stand-in for the maker's HR service class com.drararix.hr.core.domain.cons.HiringStatusEnum: called members only, written from the callers.
package com.drararix.hr.core.domain.cons;

/**
 * Hiring status of an employee. The stored value is the camel-case word; callers use both the
 * upper-case constants' values and the camel-case constants' names, which are the same strings.
 */
public enum HiringStatusEnum {
    PENDINGTOHIRE("PendingToHire"), PROBATION("Probation"), ACTIVE("Active"), LEAVING("Leaving"), TERMINATED("Terminated"),
    PendingToHire("PendingToHire"), Terminated("Terminated");

    private final String value;

    HiringStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
