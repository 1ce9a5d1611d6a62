/*
 * Holds the shared prefix constant for sourceidentifier values.
 */
package com.drararix.pti.dingding.biz.cons;

public interface VarValue {

    /**
     * sourceidentifier 的前缀
     */
    String sourceidentifierPrefix = "WQ_";



}
