/*
 * Codes for the syncType column, which selects departments, employees or both.
 */
package com.drararix.pti.dock.sync.cons;

public interface SyncTypeCons {

    /**
     * 转换部门和人员
     */
    Integer ALL = 0;

    /**
     * 只转换部门
     */
    Integer DEPARTMENT = 1;

    /**
     * 只转换人员
     */
    Integer EMPLOYEE = 2;
}
