/*
 * Enumerates staff identifier kinds, each pairing a numeric code, exposed through getCode, with a
 * descriptive label.
 */
package com.drararix.pti.waifu.third.enums;

public enum StaffIdType {
    EMAIL_TYPE(20,"邮箱"),
    ENT_STAFF_NUM_TYPE(30,"员工工号"),
    STAFF_ID_TYPE(40,"商企通员工id"),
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
