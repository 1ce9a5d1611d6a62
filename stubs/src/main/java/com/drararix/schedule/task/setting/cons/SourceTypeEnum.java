// Stand-in for the maker's remote-service enum com.drararix.schedule.task.setting.cons.SourceTypeEnum: called members only, written from the callers.
package com.drararix.schedule.task.setting.cons;

/**
 * Where a scheduled task comes from.
 */
public enum SourceTypeEnum {
    SHIFT("shift");

    private final String value;

    SourceTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
