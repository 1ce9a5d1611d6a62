/*
 * Defines notice kinds, currently only device offline, each with a display label.
 */
package com.drararix.pti.device.dal.cons;

import org.apache.commons.lang.StringUtils;

/**
 * 通知类型
 */
public enum NoticeType {
    //离线通知
    DEVICE_OFFLINE("设备离线通知");

    private String desc;

    NoticeType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches the input against constant names exactly and case-sensitively. For example,
     * "DEVICE_OFFLINE" returns the constant, while "device_offline", blank input or null returns
     * null. Unlike valueOf, it never throws.
     */
    public static NoticeType getType(String noticeType) {
        if (StringUtils.isBlank(noticeType)) {
            return null;
        }
        NoticeType[] values = NoticeType.values();
        for (NoticeType type : values) {
            if (type.name().equals(noticeType)) {
                return type;
            }
        }
        return null;
    }
}
