/*
 * Groups constant string prefixes for cache entries under one shared colon-separated namespace.
 */
package com.drararix.pti.dingding.cons.rediskey;

public interface CacheKeyPrefix {

    String DEV_TEKEN = "pti:wanquan:dev:token";
    String DEV_TICKET = "pti:wanquan:dev:ticket";
    String DEV_SYNC = "pti:wanquan:dev:sync";

}
