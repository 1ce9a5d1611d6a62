/*
 * Names the incremental sync operations for employees, departments and positions. Each code equals
 * its constant name, and each label describes the operation in Chinese.
 */
package com.drararix.pti.esb.sync.cons.enums;

/**
 * 增量同步操作
 */
public enum IncrementSyncOptEnums {

    EMP_SYNC("EMP_SYNC", "人员增量同步操作"),
    DEPT_SYNC("DEPT_SYNC", "部门增量同步操作"),
    POSITION_SYNC("POSITION_SYNC", "岗位增量同步操作"),
    ;

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    IncrementSyncOptEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
