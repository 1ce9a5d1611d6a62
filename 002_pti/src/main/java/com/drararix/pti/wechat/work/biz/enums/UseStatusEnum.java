/*
 * Usage state of an item, each constant with a label and an integer code from 0 to 3; only the
 * code has a getter.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum UseStatusEnum {
    /**
     * 未被使用
     * 使用中
     * 离职待使用
     * 删除
     */
    notused("未被使用",0),
    used("使用中",1),
    leave("离职待使用",2),
    delete("删除",3);

    private String name;
    private Integer value;

    UseStatusEnum(String name, Integer value) {
        this.name = name;
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
