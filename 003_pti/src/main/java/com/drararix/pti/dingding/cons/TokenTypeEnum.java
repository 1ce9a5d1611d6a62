/*
 * Has two constants, one of which marks that no token is needed.
 */
package com.drararix.pti.dingding.cons;

public enum TokenTypeEnum {
    /**
     * token生成类型
     */
    DING_DEV_TOKEN,
    NO_NEED_TOKEN
}
