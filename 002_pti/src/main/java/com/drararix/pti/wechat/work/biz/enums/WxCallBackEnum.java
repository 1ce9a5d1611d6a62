/*
 * Callback notice types, each with a label and its lowercase type string, resolved through
 * getByValue.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum WxCallBackEnum {

    /**
     * 套件ticket
     */
    SUITE_TICKET("套件ticket", "suite_ticket"),
    /**
     * 授权成功通知
     */
    CREATE_AUTH("授权成功通知", "create_auth"),
    /**
     * 变更授权通知
     */
    CHANGE_AUTH("变更授权通知", "change_auth"),
    /**
     * 取消授权通知
     */
    CANCEL_AUTH("取消授权通知", "cancel_auth"),
    /**
     * 成员通知事件,部门通知事件
     */
    CHANGE_CONTACT("成员通知事件,部门通知事件", "change_contact");

    private String  name;

    private String value;

    WxCallBackEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup, e.g. "cancel_auth" gives CANCEL_AUTH; CHANGE_CONTACT covers
     * both member and department notices; null or unknown text gives null.
     */
    public static WxCallBackEnum getByValue(String value){
        if(value == null){
            return null;
        }
        for (WxCallBackEnum enumV: values()){
            if (value.equals(enumV.value)){
                return enumV;
            }
        }
        return null;
    }
}
