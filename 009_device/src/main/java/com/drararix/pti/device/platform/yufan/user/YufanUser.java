/*
 * Holds one company's credentials for the current thread, so a caller sets them before a call and
 * later code on that same thread reads them back.
 */
package com.drararix.pti.device.platform.yufan.user;

import lombok.Data;

/**
 * 当前线程调用宇泛接口所用的公司凭证
 */
@Data
public class YufanUser {
    /**
     * A value stays bound until it is replaced, so pooled threads keep the last user unless
     * setCurrentUser is called again; passing null makes getCurrentUser return null.
     */
    private static final ThreadLocal<YufanUser> CURRENT = new ThreadLocal<>();

    private Long cid;
    private String appId;
    private String appKey;
    private String appSecret;

    public static YufanUser getCurrentUser() {
        return CURRENT.get();
    }

    public static void setCurrentUser(YufanUser user) {
        CURRENT.set(user);
    }
}
