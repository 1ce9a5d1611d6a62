/*
 * Names the places a department attribute can belong to, and resolves a loosely written string
 * back to one of them.
 */
package com.drararix.pti.esb.sync.cons.enums;

/**
 * 组织的所属
 */
public enum DeptBelongToEnum {

    ORG_UNIT("orgUnit"),
    ORG_UNIT_ATTR("orgUnitAttr"),
    ORG_UNIT_APPROVAL("orgUnitApproval"),

    ;

    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Compares both sides lowercased, so "ORGUNIT" resolves to ORG_UNIT. Returns null when nothing
     * matches, and type must be non-null because it is lowercased before comparing.
     */
    public static DeptBelongToEnum getBelongTo(String type) {
        for (DeptBelongToEnum enums : DeptBelongToEnum.values()) {
            if (enums.value.toLowerCase().equals(type.toLowerCase())) {
                return enums;
            }
        }

        return null;
    }

    DeptBelongToEnum(String value) {
        this.value = value;
    }
}
