/*
 * getType gives the numeric code, 1 for DEPT and 2 for PROJECT, not the ordinal, which starts at
 * 0.
 */
package com.drararix.pti.waifu.biz.cons.enums;

/**
 * DiDi budget-center types: a department or a project.
 */
public enum DDDeptType {
    DEPT(1), PROJECT(2);

    private final int type;

    DDDeptType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
