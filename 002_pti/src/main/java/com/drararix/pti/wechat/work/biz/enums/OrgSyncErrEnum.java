/*
 * Sync mode markers: department or employee, incremental or full.
 */
package com.drararix.pti.wechat.work.biz.enums;

/**
 * @Description: 同步人员/部门模式,DEPT_INCREMENT(部门增量),EMP_INCREMENT(人员增量),DEPT_FULL(部门全量),EMP_FULL(人员全量)
 */
public enum OrgSyncErrEnum {
    DEPT_INCREMENT,EMP_INCREMENT,DEPT_FULL,EMP_FULL
}
