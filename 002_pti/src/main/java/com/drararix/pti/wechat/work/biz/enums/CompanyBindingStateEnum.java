/*
 * Maps binding states to stored integers: UNBIND gives 0 and BINDED gives 1 through getValue.
 */
package com.drararix.pti.wechat.work.biz.enums;

/**
 * 公司与企微的绑定状态
 */
public enum CompanyBindingStateEnum {
    UNBIND(0),
    BINDED(1);

    private final Integer value;

    CompanyBindingStateEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
