/*
 * Reads the local host's address and name once, at class load, into constants shared by callers.
 */
package com.drararix.pti.ws.biz.cons;

import cn.hutool.system.HostInfo;

public class LocalHostInfo {

    public static final String HOTS_ADDRESS;
    public static final String HOST_NAME;

    static {
        HostInfo hostInfo = new HostInfo();
        HOTS_ADDRESS = hostInfo.getAddress();
        HOST_NAME = hostInfo.getName();
    }

}
