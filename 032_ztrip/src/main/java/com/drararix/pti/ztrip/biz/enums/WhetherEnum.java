/*
 * Yes/no flag in which YES carries 0 and NO carries 1. The two lookup methods are instance methods
 * that ignore the receiver.
 */
package com.drararix.pti.ztrip.biz.enums;

public enum WhetherEnum {
    YES("是", 0),
    NO("否", 1);
    private final String name;
    private final int value;

    WhetherEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    /**
     * Only 1 yields NO; every other number yields YES. A null argument throws a
     * NullPointerException when it is unboxed for the comparison.
     */
    public WhetherEnum getName(Integer code) {
        if (code == 1) {
            return WhetherEnum.NO;
        } else {
            return WhetherEnum.YES;
        }
    }

    /**
     * Only the exact string "否" yields NO; null, "是" or any other text yields YES.
     */
    public WhetherEnum getCode(String name) {
        if ("否".equals(name)) {
            return WhetherEnum.NO;
        } else {
            return WhetherEnum.YES;
        }
    }
}
