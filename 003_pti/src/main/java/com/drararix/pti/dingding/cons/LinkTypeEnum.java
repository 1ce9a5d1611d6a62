/*
 * Declares one link type constant, DING_DEV.
 */
package com.drararix.pti.dingding.cons;

public enum LinkTypeEnum {
    /**
     * 以钉钉开发的分类命名的链接类型
     */
    DING_DEV
}
