/*
 * Status of a handed-out item, each constant paired with a label and an integer code from 0 to 5.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum DiscardStatusEnum {
    authorizationUse("授权使用",0),
    terminatedNTurn("离职待转",1),
    terminatedYTurn("离职的转给在职的",2),
    activeNTurn("在职待转",3),
    activeYTurn("在职的转给在职的",4),
    expire("以过期",5);

    private String name;
    /**
     * Stored code; it currently equals each constant's ordinal, but reordering constants would
     * change only the ordinal.
     */
    private Integer value;

    DiscardStatusEnum(String name, Integer value) {
        this.name = name;
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
