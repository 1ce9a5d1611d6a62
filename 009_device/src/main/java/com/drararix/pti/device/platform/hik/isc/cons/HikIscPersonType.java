/*
 * Maps person categories to integer codes, resolves an Integer code back to its constant and
 * offers a boolean check for each category.
 */
package com.drararix.pti.device.platform.hik.isc.cons;

public enum HikIscPersonType {
    /**
     * 黑名单：0   白名单：1   访客：2
     */
    BLACK_LIST(0), WHITE_LIST(1), VISITOR(2);

    private int val;

    HikIscPersonType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    /**
     * Returns BLACK_LIST for null or any unmatched code, so 5 gives BLACK_LIST while 2 gives
     * VISITOR; the comparison unboxes val to an int.
     */
    public static HikIscPersonType getEnum(Integer val) {
        if (val == null) {
            return BLACK_LIST;
        }
        for (HikIscPersonType item : HikIscPersonType.values()) {
            if (item.val == val) {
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
