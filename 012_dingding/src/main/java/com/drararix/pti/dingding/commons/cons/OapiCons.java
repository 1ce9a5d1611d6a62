/*
 * Holds a shared service-name constant.
 */
package com.drararix.pti.dingding.commons.cons;

public interface OapiCons {
    /**
     * Interface fields are implicitly public static final.
     */
    String ServiceName = "pti-wanquan-api";
}
