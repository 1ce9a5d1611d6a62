// Stand-in for the maker's remote-service enum com.drararix.newforce.hrecqiwei.domain.cons.WorkUnitStatusEnum: called members only, written from the callers.
package com.drararix.newforce.hrecqiwei.domain.cons;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Status of an organization unit.
 */
public enum WorkUnitStatusEnum {
    effective,
    expired,
    future_effect;

    public String getValue() {
        return name();
    }

    /**
     * Every status, comma separated, for a query that ignores the status.
     */
    public static String getAllStatus() {
        return Arrays.stream(values()).map(WorkUnitStatusEnum::getValue).collect(Collectors.joining(","));
    }
}
