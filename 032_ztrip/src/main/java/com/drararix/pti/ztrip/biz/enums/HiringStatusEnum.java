/*
 * Employment stages; each constant pairs a Chinese label, returned by getName, with an English
 * value returned by getValue. Both fields are final and set only in the constructor.
 */
package com.drararix.pti.ztrip.biz.enums;

public enum HiringStatusEnum {

    待入职("待入职","PendingToHire"),
    试用中("试用中","Probation"),
    在职("在职","Active"),
    待离职("待离职","Leaving"),
    离职("离职","Terminated");

    private final String name;
    private final String value;

    HiringStatusEnum(String name, String value){
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
