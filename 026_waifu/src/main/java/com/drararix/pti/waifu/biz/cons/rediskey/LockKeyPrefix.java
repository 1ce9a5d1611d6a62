/*
 * Holds one constant lock key string under the pti:waifu:dev:lock namespace.
 */
package com.drararix.pti.waifu.biz.cons.rediskey;

public interface LockKeyPrefix {
    final String DEV_TICKET_GET = "pti:waifu:dev:lock:ticket_get";
}
