/*
 * Message and event type names, declared in lowercase as the constants themselves.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum WxMessageEnum {
    event,delete_calendar,checkin,taskcard_click,text,unlicensed_notify
}
