/*
 * Event kinds a device reports. getType matches names exactly and returns null for null or unknown
 * input.
 */
package com.drararix.pti.ws.zhendi.cons;

public enum  EventType {
    AdminLog,
    TimeLog
    ;
    public static EventType getType (String val) {
        if (val == null) {
            return null;
        }
        for (EventType item : EventType.values()) {
            if (item.name().equals(val)) {
                return item;
            }
        }
        return null;
    }
}
