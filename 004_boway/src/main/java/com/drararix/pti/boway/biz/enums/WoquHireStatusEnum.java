/*
 * Pairs each hire status's Chinese label with an English status code, running from pending hire
 * through probation and active to leaving and terminated.
 */
package com.drararix.pti.boway.biz.enums;

public enum WoquHireStatusEnum {

    DRZ("待入职", "PendingToHire"),
    SYZ("试用中", "Probation"),
    ZZ("在职", "Active"),
    DLZ("待离职", "Leaving"),
    LZ("离职", "Terminated");
    private String name;
    private String code;

    WoquHireStatusEnum(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

}
