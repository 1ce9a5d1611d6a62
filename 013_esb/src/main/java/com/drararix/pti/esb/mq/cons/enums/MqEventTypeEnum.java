/*
 * Event kinds for employee and department messages, each with a lowercase hyphenated code and a
 * display name.
 */
package com.drararix.pti.esb.mq.cons.enums;

/**
 * Codes differ from constant names, e.g. EMP_ADD has code emp-add, so name() and getCode() are not
 * interchangeable.
 */
public enum  MqEventTypeEnum {

    /**
     * To find a constant by a stored code, loop over values() and compare getCode(), because
     * valueOf expects the constant name instead.
     */
    EMP_ADD("emp-add", "人员新增"),
    EMP_MODIFY("emp-modify", "人员变更"),
    EMP_DEL("emp-del", "人员删除"),
    EMP_DIMISSION("emp-dimission", "人员离职"),
    DEPT_ADD("dept-add", "部门新增"),
    DEPT_MODIFY("dept-modify", "部门变更"),
    DEPT_DEL("dept-del", "部门删除"),
    EMP_DISABLED("emp-disabled", "部门启用/禁用"),
    ;
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    MqEventTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
