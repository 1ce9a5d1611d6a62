/*
 * Lists the functions a ZKT device may support, as plain constants.
 */
package com.drararix.pti.device.biz.core.rl.zkt.cons;

/**
 * @ClassName ZktSupportFunc
 **/
public enum ZktSupportFunc {
    FP,
    FACE,
    PHOTO,
    BIO_PHOTO,
    BIO_DATA
    ;
}
