/*
 * Lists five error categories as plain constants, from DEPT_ERROR through DINGDING_ERROR.
 */
package com.drararix.pti.dingding.cons;

public enum SyncLogEnum {

    DEPT_ERROR,
    EMP_ERROR,
    ERROR,
    WOQU_ERROR,
    DINGDING_ERROR;
}
