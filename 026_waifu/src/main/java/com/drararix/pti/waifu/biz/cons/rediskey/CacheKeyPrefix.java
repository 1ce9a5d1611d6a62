/*
 * Holds one constant cache key string under the pti:waifu:dev namespace.
 */
package com.drararix.pti.waifu.biz.cons.rediskey;

public interface CacheKeyPrefix {

    final String DEV_TEKEN = "pti:waifu:dev:token";

}
