/*
 * Tells apart two tag values, "att" and "acc", parsed from text. ATT is the fallback whenever the
 * input is blank or does not match either tag.
 */
package com.drararix.pti.device.biz.core.rl.zkt.cons;

import com.drararix.commons.lang.Argument;

public enum ZktAmTag {

    ATT("att"),
    ACC("acc"),

    ;

    private String tag;

    ZktAmTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static ZktAmTag defaultTag() {
        return ATT;
    }

    /**
     * The match is exact and case-sensitive, so "ACC" falls through and returns ATT.
     */
    public static ZktAmTag getEnum(String data) {
        if (Argument.isBlank(data)) {
            return defaultTag();
        }
        for (ZktAmTag zktOperlog : ZktAmTag.values()) {
            if (zktOperlog.getTag().equals(data)) {
                return zktOperlog;
            }
        }
        return defaultTag();
    }

    /**
     * Blank input counts as att, as in getEnum. Unlike getEnum, unrecognised non-blank text such
     * as "xyz" returns false here.
     */
    public static boolean isAtt(String amTag){
        if (Argument.isBlank(amTag) || amTag.equals(ATT.getTag())){
            return true;
        }
        return false;
    }
}
