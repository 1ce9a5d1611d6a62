/*
 * Keeps one process-wide map of connection tags with recent activity. Each tag is stored with this
 * host's name and expires five minutes after it was created, and isActive reports whether the tag
 * is still present.
 */
package com.drararix.pti.device.mq;

import cn.hutool.system.HostInfo;

import com.drararix.commons.lang.Argument;

import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

public interface IActiveMqCons {

    String HOST_NAME = new HostInfo().getName();

    ExpiringMap<String, String> CHECK_MAP = ExpiringMap.builder().expiration(5L, TimeUnit.MINUTES)
            .expirationPolicy(ExpirationPolicy.CREATED)
            .build();

    /**
     * An existing entry is left as it is, so repeated calls do not restart the five-minute window
     * counted from creation.
     */
    static void addToMap(String tag) {
        String data = CHECK_MAP.get(tag);
        if (Argument.isNotBlank(data)) {
            return;
        }
        CHECK_MAP.put(tag, HOST_NAME);
    }

    static boolean isActive(String tag) {
        String data = CHECK_MAP.get(tag);
        return Argument.isNotBlank(data);
    }
}
