// Stand-in for the maker's remote-service enum com.drararix.workflow.ru.commons.cons.HiProcColumnEnum: called members only, written from the callers.
package com.drararix.workflow.ru.commons.cons;

/**
 * Columns of a historic process instance that a query may ask for.
 */
public enum HiProcColumnEnum {
    START_TIME_("START_TIME_"),
    END_TIME_("END_TIME_"),
    PROC_STATUS_("PROC_STATUS_");

    private final String column;

    HiProcColumnEnum(String column) {
        this.column = column;
    }

    public String getColumn() {
        return column;
    }
}
