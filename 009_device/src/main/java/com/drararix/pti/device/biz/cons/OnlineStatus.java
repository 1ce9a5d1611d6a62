/*
 * Maps online states to the status codes "1", "0" and "-1"; INIT counts as offline.
 */
package com.drararix.pti.device.biz.cons;

/**
 * 设备在线状态
 */
public enum OnlineStatus {
    YES("1"),
    NO("0"),
    INIT("-1");

    private final String status;

    OnlineStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOffline() {
        return this != YES;
    }

    /**
     * Compares from the constant's side, so null, "0", "-1" and unknown codes all give true
     * without a NullPointerException.
     */
    public static boolean isOffline(String status) {
        return !YES.status.equals(status);
    }
}
