package com.drararix.pti.wechat.work.biz.enums;

/**
 * Constants have no value field. Callers rely on the constant name alone.
 */
public enum NoticeDTOEnum {
    /**
     * text
     * oa
     * news
     */
    TEXT, OA, NEWS
}
