/*
 * Builds a colon-separated ticket lock key from a corp id and an app key.
 */
package com.drararix.pti.waifu.lock;

public class LockkeyGenerator {

    public static String getChatId(String corpId, String appKey) {
         return  "pti:waifu:dev:lock:ticket_get:" + corpId + ":" + appKey;
    }
}
