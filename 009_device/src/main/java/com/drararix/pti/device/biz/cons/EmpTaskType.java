/*
 * Names employee-level asynchronous task kinds; the only kind is syncing an employee to available
 * devices.
 */
package com.drararix.pti.device.biz.cons;

import com.drararix.commons.lang.Argument;

public enum EmpTaskType {

    /**
     * 员工维度异步任务类型
     */
    SYNC_EMP_TO_DEVICE("同步员工至可用设备"),

    ;

    private String desc;

    EmpTaskType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }


    /**
     * Matches the exact constant name and returns null for blank or unknown input, so callers must
     * handle null.
     */
    public static EmpTaskType getEnum(String taskType) {
        if (Argument.isBlank(taskType)) {
            return null;
        }
        for (EmpTaskType value : EmpTaskType.values()) {
            if (value.name().equals(taskType)) {
                return value;
            }
        }
        return null;
    }

}
