/*
 * Static shortcuts to fields of WebUser.getCurrentUser().
 */
package com.drararix.pti.waifu.utils;

import com.drararix.commons.user.WebUser;

public class UserUtils {
    public static Long getCid() {
        return WebUser.getCurrentUser().getCid();
    }

    public static String getName() {
        return WebUser.getCurrentUser().getName();
    }

    public static Integer getEid() {
        return WebUser.getCurrentUser().getEid();
    }

    /**
     * Uses the given cid when non-null, otherwise the current user's.
     */
    public static Long checkAndGetCid(Long cid) {
        return cid == null ? getCid() : cid;
    }

}
