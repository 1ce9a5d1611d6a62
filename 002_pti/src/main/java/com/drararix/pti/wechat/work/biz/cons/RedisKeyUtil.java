/*
 * Builds key strings as prefix, colon, then the caller's key.
 */
package com.drararix.pti.wechat.work.biz.cons;

public class RedisKeyUtil {

    private static final String getUserInfo3rdKey = "pti:wechat:work:wx_getuserinfo3rd_code:";
    private static final String getUserInfo3rdLock = "pti:wechat:work:wx_getuserinfo3rd_code_lock";

    /**
     * This prefix already ends in a colon, so key "abc" yields "..._code::abc".
     */
    public static String getUserInfo3rdKey(String key) {
        return getUserInfo3rdKey + ":" + key;
    }

    public static String getUserInfo3rdLock(String key) {
        return getUserInfo3rdLock + ":" + key;
    }
}
