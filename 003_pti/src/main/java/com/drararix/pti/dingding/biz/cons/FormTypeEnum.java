/*
 * Only one form kind is defined: FORM_PUBLIC_OUT.
 */
package com.drararix.pti.dingding.biz.cons;

/**
 * Kinds of approval forms imported from DingTalk.
 */
public enum FormTypeEnum {
    FORM_PUBLIC_OUT
}
