/*
 * Enumerates form types, each with a tag equal to its constant name, a category id and a Chinese
 * display name.
 */
package com.drararix.pti.dahuaproperty.cons;

/**
 * 表单类型Enum
 */
public enum  FormTypeEnum {
    /**
     * 请假
     */
    FORM_LEAVE("FORM_LEAVE", 10000L, "请假"),
    /**
     * 二维码入职
     */
    FORM_ENTRY_QR("FORM_ENTRY_QR", 10011L, "二维码入职"),

    /**
     * This has the same category id, 10000, as FORM_LEAVE, so the category id alone cannot tell
     * the two leave forms apart.
     */
    WY_FORM_LEAVE("WY_FORM_LEAVE",10000L,"物业请假");

    private String tag;
    private Long categoryId;
    private String name;

    FormTypeEnum(String tag, Long categoryId, String name) {
        this.tag = tag;
        this.categoryId = categoryId;
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
