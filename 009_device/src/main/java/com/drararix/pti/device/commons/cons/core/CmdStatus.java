/*
 * Lists the lifecycle states of a device command. Each state has a stored string value, a display
 * name and an order from 1 to 7. Static helpers test a state for finality or for needing a
 * response time, and map stored strings to display names.
 */
package com.drararix.pti.device.commons.cons.core;

import com.drararix.commons.lang.Argument;

import org.apache.commons.lang.StringUtils;

public enum CmdStatus {
    unsend("unsend", "未发送", 1),
    sended("sended", "发送中", 2),
    not_responsed("not_responsed", "未响应", 3),
    responsed("responsed", "已下发", 4),
    error("error", "错误指令", 5),
    responsed_result_failed("responsed_result_failed", "响应失败", 6),
    cancelled("cancelled", "已取消", 7),
    ;

    private String value;
    private String name;
    /**
     * Follows declaration order, from unsend = 1 to cancelled = 7.
     */
    private int order;


    CmdStatus(String value, String name, int order) {
        this.value = value;
        this.name = name;
        this.order = order;
    }

    /**
     * Works on the stored string. error, responsed, responsed_result_failed and cancelled are
     * final, while unsend, sended and not_responsed are not. A blank string gives false.
     */
    public static boolean isFinalStatus(String status) {
        if (StringUtils.isBlank(status)) {
            return false;
        } else {
            return error.getValue().equals(status) ||
                    responsed.getValue().equals(status) ||
                    responsed_result_failed.getValue().equals(status) ||
                    cancelled.getValue().equals(status);
        }
    }

    /**
     * Covers the same four final states as isFinalStatus, but takes the constant; null gives
     * false.
     */
    public static boolean needResponseTime(CmdStatus cmdStatus) {
        if (cmdStatus == responsed ||
                cmdStatus == responsed_result_failed ||
                cmdStatus == error ||
                cmdStatus == cancelled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the display name for a known value, for example "sended" gives 发送中. A blank or
     * unknown input comes back unchanged, so callers still get a string to show.
     */
    public static String getName(String status) {
        if (Argument.isBlank(status)) {
            return status;
        }
        CmdStatus[] values = CmdStatus.values();
        for (CmdStatus cmdStatus : values) {
            if (cmdStatus.getValue().equals(status)) {
                return cmdStatus.getName();
            }
        }
        return status;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }
}
