/*
 * Each constant pairs a readable name with the callback type string; getByValue maps an incoming
 * string to a constant, using OTHER for anything unlisted.
 */
package com.drararix.pti.wechat.work.biz.cons;

/**
 * @program: pti
 * @description: 企业微信回调枚举
 **/
public enum  WxCallBackEnum {
    OPEN_ORDER("下单成功通知",     "open_order"),
    CHANGE_ORDER("改单通知",    "change_order"),
    PAY_FOR_APP_SUCCESS("支付成功通知",    "pay_for_app_success"),
    REDUND("退款通知",     "refund"),
    CHANGE_EDITON("付费版本变更通知",    "change_editon"),
    SUITE_TICKET("套件ticket",    "suite_ticket"),
    CREATE_AUTH("授权成功通知",      "create_auth"),
    CHANGE_AUTH("变更授权通知",      "change_auth"),
    CANCEL_AUTH("取消授权通知",      "cancel_auth"),
    CHANGE_CONTACT("成员通知事件,部门通知事件",   "change_contact"),
    REGISTER_CORP("注册完成回调事件",  "register_corp"),
    LICENSE_PAY_SUCCESS("支付成功通知",  "license_pay_success"),
    LICENSE_REFUND("退款成功通知",  "license_refund"),
    UNLICENSED_NOTIFY("接口许可失效通知",  "unlicensed_notify"),
    DEVICE_CHECKIN_DATA_REPORT("硬件打卡数据回调", "device_checkin_data_report"),
    /**
     * Names repeat: this shares its text with UNLICENSED_NOTIFY, as LICENSE_PAY_SUCCESS does with
     * PAY_FOR_APP_SUCCESS, so identify constants by value, not name.
     */
    AUTO_ACTIVATE("接口许可失效通知", "auto_activate"),
    RESET_PERMANENT_CODE("重置永久码", "reset_permanent_code"),
    OTHER("其他",  "other");


    private String name;

    /**
     * Callback type string matched by getByValue.
     */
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
     * Exact, case-sensitive scan: "refund" gives REDUND, "Refund" or an unlisted string gives
     * OTHER, and null gives null, so callers handle both.
     */
    public static WxCallBackEnum getByValue(String value){
        if (value == null) {
            return null;
        }
        for (WxCallBackEnum enumV : WxCallBackEnum.values()) {
            if (value.equals(enumV.getValue())) {
                return enumV;
            }
        }
        return OTHER;
    }
}
