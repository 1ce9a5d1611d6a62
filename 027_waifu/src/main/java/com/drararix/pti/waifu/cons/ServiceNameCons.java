/*
 * Holds the registered service name that the Feign clients call.
 */
package com.drararix.pti.waifu.cons;

public interface ServiceNameCons {

    String PTI_WAIFU = "pti-waifu";
}
