/*
 * Tells how a protocol's online state is judged, with a minute window for judging it from login
 * time. It is visible only within this package, where AMProtocolType uses it.
 */
package com.drararix.pti.device.commons.cons.core;

enum OnlineQueryType {
    DB(0),
    READ_5(5),;

    // 距上次登录小于该分钟数时，认为设备在线
    private int realTimeRange;

    OnlineQueryType(int realTimeRange) {
        this.realTimeRange = realTimeRange;
    }

    /**
     * Only READ_5 counts as real-time; DB and null give false.
     */
    public static boolean isReal(OnlineQueryType type) {
        if (type == null) {
            return false;
        }
        if (type == READ_5) {
            return true;
        }
        return false;
    }

    public int getRealTimeRange() {
        return realTimeRange;
    }
}
