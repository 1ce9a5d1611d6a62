/*
 * Pairs each history record code with the database table that stores its detail rows. The tables
 * are split by data source (WQ or other) and by data kind, plus one content table. Lookup goes
 * from a table name back to its constant, while getCode and the Lombok-generated getName expose
 * the pair.
 */
package com.drararix.pti.esb.sync.cons.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.Getter;

/**
 * @description: 历史明细记录表code
 */
public enum HistoryTableEnum {

    WQ_EMP("WQ_EMP", "esb_wq_emp_record"),
    WQ_DEPT("WQ_DEPT", "esb_wq_dept_record"),
    WQ_POSITION("WQ_POSITION", "esb_wq_position_record"),
    OTHER_DEPT("OTHER_DEPT", "esb_other_dept_record"),
    OTHER_EMP("OTHER_EMP", "esb_other_emp_record"),
    OTHER_POSITION("OTHER_POSITION", "esb_other_position_record"),
    OTHER_CLOCK_IN("OTHER_CLOCK_IN", "esb_other_clock_in_record"),
    CONTENT_DATA("CONTENT_DATA", "esb_content_data"),


    ;
    private final String code;

    @Getter
    private final String name;

    /**
     * Compares table names exactly and case-sensitively. Objects.equals lets a null name match
     * nothing, so null comes back instead of an exception.
     */
    public static HistoryTableEnum getByTableName(String tableName) {
        return Arrays.stream(HistoryTableEnum.values())
                .filter(e -> Objects.equals(e.getName(), tableName))
                .findAny()
                .orElse(null);
    }

    public String getCode() {
        return code;
    }

    HistoryTableEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
