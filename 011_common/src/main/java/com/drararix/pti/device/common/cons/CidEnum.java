/*
 * Pairs two enum constants with fixed Long cid values, which getCid reads.
 */
package com.drararix.pti.device.common.cons;

public enum CidEnum {

    //100000004
    NEW_HOPE(100000004L),
    OFILM(60000005L),

    ;

    private Long cid;

    CidEnum(Long cid) {
        this.cid = cid;
    }

    public Long getCid() {
        return cid;
    }
}
