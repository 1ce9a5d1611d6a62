/*
 * Lists kinds of employee identifier, each with a numeric code from getCode and a Chinese
 * description. Codes run from 20 to 50 in steps of ten.
 */
package com.drararix.pti.waifu.biz.cons.enums;

/**
 * 员工标识类型
 **/
public enum StaffIdType {
    /**
     * 邮箱
     */
    EMAIL_TYPE(20,"邮箱"),
    /**
     * 员工工号
     */
    ENT_STAFF_NUM_TYPE(30,"员工工号"),
    /**
     * 商企通员工id
     */
    STAFF_ID_TYPE(40,"商企通员工id"),
    /**
     * 手机号
     */
    PHONE_TYPE(50,"手机号");

    private final Integer code;
    private final String desc;

    StaffIdType(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
