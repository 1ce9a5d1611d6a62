// Stand-in for the maker's HR service class com.drararix.hr.core.domain.cons.WorkUnitStatusEnum: called members only, written from the callers.
package com.drararix.hr.core.domain.cons;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Status of a work unit (organisation).
 */
public enum WorkUnitStatusEnum {
    effective("effective"), expired("expired"), future_effect("future_effect");

    private final String value;

    WorkUnitStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Every status, comma separated, for a filter that takes them all. */
    public static String getAllStatus() {
        return Arrays.stream(values()).map(WorkUnitStatusEnum::getValue).collect(Collectors.joining(","));
    }
}
