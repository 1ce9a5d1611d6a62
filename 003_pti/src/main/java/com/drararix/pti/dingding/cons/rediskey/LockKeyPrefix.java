/*
 * Groups constant keys for locks and one rate-limit entry, all sharing the same colon-separated
 * root as the cache key prefixes.
 */
package com.drararix.pti.dingding.cons.rediskey;

public interface LockKeyPrefix {

    String SYNC_ALL = "pti:wanquan:dev:lock:sync_all";
    String DEV_TOKEN_GET = "pti:wanquan:dev:lock:token_get";
    String DEV_TICKET_GET = "pti:wanquan:dev:lock:ticket_get";
    String RATE_LIMIT = "pti:wanquan:dev:ratelimit";
    
}
