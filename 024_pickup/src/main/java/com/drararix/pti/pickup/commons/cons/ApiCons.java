package com.drararix.pti.pickup.commons.cons;

/**
 * api的相关常量值
 *
 */
public interface ApiCons {

    /**
     * API-应用名称
     */
    String ServiceName = "pti-pickup";

}
