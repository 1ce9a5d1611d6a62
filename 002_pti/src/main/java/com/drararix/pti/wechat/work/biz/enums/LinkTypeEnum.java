/*
 * Kinds of integration link, each with a display label and a string value that equals the constant
 * name.
 */
package com.drararix.pti.wechat.work.biz.enums;

/**
 * @Description: 对接类型
 */
public enum LinkTypeEnum {
    DONG_ZHI("示例客户","DONG_ZHI"),
    WX_DEV("微信企业内部开发","WX_DEV"),
    WX_ISV("微信isv开发","WX_ISV"),;
    private  String name;
    private  String value;

    LinkTypeEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Exact-match lookup by value, e.g. "WX_ISV" gives WX_ISV; null or unknown text gives null.
     */
    public static LinkTypeEnum getByValue(String value){
        if(value == null){
            return null;
        }
        for (LinkTypeEnum linkTypeEnum: values()){
            if (value.equals(linkTypeEnum.value)){
                return linkTypeEnum;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
