/*
 * Lists form component types, each tied to a fixed string code from getCode. For example,
 * NUMBER_RANGE gives "numberRange" and SELECTMUL gives "selectmul".
 */
package com.drararix.pti.waifu.biz.cons;

public enum CompoentTypeEnum {
    TEXT("text"),

    NUMBER("number"),

    NUMBER_RANGE("numberRange"),

    SELECT("select"),

    SWITCH("switch"),

    TEXTAREA("textarea"),

    SELECTMUL("selectmul"),

    DATE("date"),

    CAMERA("camera"),

    SUBFORM("subform"),

    HIDDEN("hidden"),

    AREA("area"),

    DATE_RANGE("dateRange"),

    IDENTITYFONT("identityFont"),

    IDENTITYBACK("identityBack");

    private final String code;

    private CompoentTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
