/*
 * Declares ON and OFF and checks a raw string against them.
 */
package com.drararix.pti.wechat.work.biz.cons;

import com.drararix.commons.lang.Argument;

/**
 * 考勤数据是否自动同步
 */
public enum  AutoSyncAttLogEnum {
    ON,
    OFF;

    /**
     * Blank gives false; matching is case-sensitive, so "ON" passes and "on" fails.
     */
    public static boolean isCorrectData(String val) {
        if(Argument.isBlank(val)) {
            return false;
        }
        for(AutoSyncAttLogEnum item : values()) {
            if(item.name().equals(val)) {
                return true;
            }
        }

        return false;
    }
}
