// Stand-in for the maker's remote-service enum com.drararix.schedule.task.setting.cons.DestTypeEnum: called members only, written from the callers.
package com.drararix.schedule.task.setting.cons;

/**
 * Kind of target a scheduled task is set for.
 */
public enum DestTypeEnum {
    EMP("emp");

    private final String value;

    DestTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
