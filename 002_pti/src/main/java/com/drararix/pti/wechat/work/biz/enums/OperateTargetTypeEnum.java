/*
 * Names what an operation targets and checks raw strings against those names.
 */
package com.drararix.pti.wechat.work.biz.enums;

import com.alibaba.druid.util.StringUtils;

public enum OperateTargetTypeEnum {
    /**
     * department
     * employee
     */
    DEPARTMENT,EMPLOYEE;
    /**
     * Compares with the exact constant name, so lowercase "department" is not a match.
     */
    public static boolean isDepartment(String name){
        return StringUtils.equals(name,DEPARTMENT.name());
    }
    public static boolean isEmployee(String name){
        return StringUtils.equals(name,EMPLOYEE.name());

    }
}
