/*
 * Maps whether data exists to a stored integer: NOHAVE is 0 and HAVE is 1.
 */
package com.drararix.pti.wechat.work.biz.enums;

/**
 * 数据有无
 */
public enum DataStatusEnum {
    NOHAVE(0),
    HAVE(1);

    private final Integer value;

    DataStatusEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
