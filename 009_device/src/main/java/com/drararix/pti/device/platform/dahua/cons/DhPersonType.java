/*
 * Maps the integer list type used by the Dahua person calls to an enum, with BLACK_LIST as the
 * default.
 */
package com.drararix.pti.device.platform.dahua.cons;

public enum DhPersonType {

    /**
     * 名单类型：0-黑名单 1-白名单 2-访客
     */
    BLACK_LIST(0),
    WHITE_LIST(1),
    VISITOR(2),
    ;

    private int val;

    DhPersonType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    /**
     * Null or unmatched codes fall back to BLACK_LIST, so getEnum(2) gives VISITOR while
     * getEnum(7) gives BLACK_LIST.
     */
    public static DhPersonType getEnum(Integer val) {
        if (val == null) {
            return BLACK_LIST;
        }
        for (DhPersonType item : DhPersonType.values()) {
            if (item.val == val.intValue()) {
                return item;
            }
        }
        return BLACK_LIST;
    }


    public boolean isVisitor() {
        return this == VISITOR;
    }

    public boolean isWhiteList() {
        return this == WHITE_LIST;
    }

    public boolean isBlackList() {
        return this == BLACK_LIST;
    }

}
