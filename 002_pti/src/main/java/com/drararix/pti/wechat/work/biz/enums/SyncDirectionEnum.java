/*
 * Which side leads a sync, the platform or the WeChat contact list; each value string equals its
 * constant name.
 */
package com.drararix.pti.wechat.work.biz.enums;

import com.alibaba.druid.util.StringUtils;

public enum SyncDirectionEnum {
    /**
     * 两边同步类型，或者谁为主
     */
    WOQU_AS_MAIN("示例平台的组织架构为主", "WOQU_AS_MAIN"),
    WX_AS_MAIN("微信通讯录为主", "WX_AS_MAIN"),;

    private String name;
    private String value;

    SyncDirectionEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Lookup by value, e.g. "WX_AS_MAIN" gives WX_AS_MAIN; null or unmatched text gives null.
     */
    public static SyncDirectionEnum getByValue(String value){
        if(value == null){
            return null;
        }
        for (SyncDirectionEnum syncDirectionEnum: values()){
            if (value.equals(syncDirectionEnum.value)){
                return syncDirectionEnum;
            }
        }
        return null;
    }

    /**
     * Compares with the constant name, which here is the same text as the value.
     */
    public static boolean isWqouAsMain(String value){
        return StringUtils.equals(value, WOQU_AS_MAIN.name());
    }

    public static boolean isWxAsMain(String value){
        return StringUtils.equals(value, WX_AS_MAIN.name());
    }
}
