/*
 * Role types, each with a label and a string value identical to its constant name.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum  RoleEnum {
    IMPLEMENTATION_ROLE("初始化实施角色","IMPLEMENTATION_ROLE"),
    EMPLOYEE_ROLE("员工流程角色","EMPLOYEE_ROLE"),
    MANAGER_ROLE("流程角色","MANAGER_ROLE");

    private  String name;
    private  String value;

    RoleEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Exact lookup by value, e.g. "EMPLOYEE_ROLE" gives EMPLOYEE_ROLE; null or unmatched text
     * gives null.
     */
    public static RoleEnum getByValue(String value){
        if(value == null){
            return null;
        }
        for (RoleEnum roleEnum: values()){
            if (value.equals(roleEnum.value)){
                return roleEnum;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
