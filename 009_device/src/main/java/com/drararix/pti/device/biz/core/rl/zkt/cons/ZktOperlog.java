/*
 * Names the kinds of operation-log record as upper-case tags and looks a kind up from its tag
 * text. The ZktOperlogTag annotation carries one of these values.
 */
package com.drararix.pti.device.biz.core.rl.zkt.cons;

import com.drararix.commons.lang.Argument;

public enum ZktOperlog {

    FACE("FACE"),
    FP("FP"),
    USER_PIC("USERPIC"),
    BIO_PHOTO("BIOPHOTO"),
    FVEIN("FVEIN"),
    PHOTO("PHOTO"),
    USER("USER"),

    ;
    private String tag;

    ZktOperlog(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns null, not a default, for blank or unmatched text. The comparison is case-sensitive,
     * so "face" gives null.
     */
    public static ZktOperlog getEnum(String data) {
        if (Argument.isBlank(data)) {
            return null;
        }
        for (ZktOperlog zktOperlog : ZktOperlog.values()) {
            if (zktOperlog.getTag().equals(data)) {
                return zktOperlog;
            }
        }
        return null;
    }
}
