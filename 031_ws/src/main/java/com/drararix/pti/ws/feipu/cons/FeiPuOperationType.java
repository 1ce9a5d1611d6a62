/*
 * Maps the method strings carried in device JSON messages to a fixed set of operations, so inbound
 * text can be switched on and outbound requests can name their method.
 */
package com.drararix.pti.ws.feipu.cons;

import org.apache.commons.lang3.StringUtils;

public enum FeiPuOperationType {

    // 添加员工信息
    SAVE_PERSONS("personnelData.savePersons"),

    // 获取员工信息
    GET_PERSONS("personManager.getPersons"),

    // 删除员工信息
    REMOVE_PERSONS("personnelData.removePersons"),

    // 实时事件
    FIND_RECORD("accessRecord.find"),
    ;

    private String value;

    public String getValue() {
        return value;
    }

    FeiPuOperationType(String value) {
        this.value = value;
    }


    /**
     * Compares against each constant's string ignoring case. Blank input or no match returns null,
     * which callers treat as a message to drop.
     */
    public static FeiPuOperationType getType(String val) {
        if (StringUtils.isBlank(val)) {
            return null;
        }

        for (FeiPuOperationType item : FeiPuOperationType.values()) {
            if (item.getValue().equalsIgnoreCase(val)) {
                return item;
            }
        }

        return null;

    }

}
