/*
 * Builds colon-separated key strings under a shared "pti:wanquan:dev:" prefix for the sync, token
 * and ticket locks and for rate limiting.
 */
package com.drararix.pti.dingding.lock;

public class LockkeyGenerator {

    public static String getSyncAllKey(String syncId) {

        return "pti:wanquan:dev:lock:sync_all:" + syncId;
    }

    public static String getDevToken(String corpId, String appKey) {

        return "pti:wanquan:dev:lock:token_get:" + corpId + ":" + appKey;
    }

    public static String getDevTicket(String corpId, String appKey) {

        return "pti:wanquan:dev:lock:ticket_get:" + corpId + ":" + appKey;
    }

    public static String getRateLimtKey(String corpId, String path) {

        return "pti:wanquan:dev:ratelimit:" + corpId + ":" + path;
    }

    /**
     * Appends ":limit" to the given key, e.g. getRateLimtKey("c1", "/p") becomes
     * "pti:wanquan:dev:ratelimit:c1:/p:limit".
     */
    public static String getRateLimtLockKey(String key) {
        return key + ":limit";
    }
}
