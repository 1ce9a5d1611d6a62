/*
 * Lock settings, each with a label and a string code from "0" to "3" as listed.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum SavePersonalConfigEnum {
    /**
*0不锁定
     *1锁定
     * 2锁定PC
     * 3锁定pc和APP
*/
    NO_LOCK("不锁定","0"),LOCK("锁定","1"),LOCK_PC("锁定PC","2"),LOCK_PC_APP("锁定PC和APP","3");
    private  String name;
    private  String value;

    SavePersonalConfigEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Lookup by string code, e.g. "2" gives LOCK_PC; an integer must be turned into text first,
     * and null or other codes give null.
     */
    public static SavePersonalConfigEnum getByValue(String value){
        if(value == null){
            return null;
        }
        for (SavePersonalConfigEnum savePersonalConfigEnum: values()){
            if (value.equals(savePersonalConfigEnum.value)){
                return savePersonalConfigEnum;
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
