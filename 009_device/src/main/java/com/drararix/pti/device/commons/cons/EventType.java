/*
 * Integer codes for recognized person kinds, read through getType: employee is 1, stranger is 2
 * and visitor is 3.
 */
package com.drararix.pti.device.commons.cons;

/**
 * 识别记录的人员类型
 */
public enum EventType {
    EMP(1),
    STRANGER(2),
    VISITOR(3);

    private final Integer type;

    EventType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
