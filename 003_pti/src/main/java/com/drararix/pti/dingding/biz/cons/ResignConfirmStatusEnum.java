/*
 * Gives each confirmation state a byte code: 0 to be confirmed, 1 delete, 2 keep.
 */
package com.drararix.pti.dingding.biz.cons;

/**
 * Whether a left executive's DingTalk account is to be deleted.
 */
public enum ResignConfirmStatusEnum {
    TO_BE_CONFIRMED((byte) 0),
    DELETE((byte) 1),
    NOT_DELETE((byte) 2);

    private final Byte code;

    ResignConfirmStatusEnum(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
