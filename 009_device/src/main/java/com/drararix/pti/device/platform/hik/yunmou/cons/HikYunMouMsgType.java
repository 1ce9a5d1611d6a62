/*
 * Lists message types, each pairing a string code with a description; getMsgType turns an incoming
 * code back into a constant.
 */
package com.drararix.pti.device.platform.hik.yunmou.cons;

import com.drararix.commons.lang.Argument;

public enum HikYunMouMsgType {
    OPEN_EVENT_ACCESS("open_event_access", "门禁事件"),
    OPEN_DEVICE_ONOFFLINE("open_device_onoffline", "设备上下线");

    private String type;
    private String desc;

    HikYunMouMsgType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 根据 value 获取对应的消息类型，找不到时返回 null
     */
    public static HikYunMouMsgType getMsgType(String value) {
        // Blank values short-circuit to null.
        if (Argument.isBlank(value)) {
            return null;
        }
        HikYunMouMsgType[] values = values();
        for (HikYunMouMsgType item : values) {
            // Exact, case-sensitive match: "open_event_access" gives OPEN_EVENT_ACCESS, while
            // "OPEN_EVENT_ACCESS" or any unknown code falls through to null.
            if (item.getType().equals(value)) {
                return item;
            }
        }
        return null;
    }

}
