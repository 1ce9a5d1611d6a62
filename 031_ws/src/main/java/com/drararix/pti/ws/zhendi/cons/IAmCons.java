/*
 * Type keys naming device vendors, passed to shared device services.
 */
package com.drararix.pti.ws.zhendi.cons;

public interface IAmCons {
    /**
     * 真地枚举
     */
    String ZHEN_DI_AM_TYPE = "zhendi";

    /**
     * 飞谱-中控白金版
     */
    String FEI_PU__AM_TYPE = "feipu";

}
