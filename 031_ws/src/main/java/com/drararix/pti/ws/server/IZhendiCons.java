/*
 * Shares the registry of Zhendi connections keyed by device number; isOnline needs both a
 * registered instance and its login flag set to true.
 */
package com.drararix.pti.ws.server;

import java.util.concurrent.ConcurrentHashMap;

public interface IZhendiCons {
    ConcurrentHashMap<String, ZhendiWebSocketServer> ZHEN_DI_WS_MAP = new ConcurrentHashMap<>();

    static boolean isOnline(String devNo) {
        synchronized (devNo) {
            ZhendiWebSocketServer server = ZHEN_DI_WS_MAP.get(devNo);
            if (server == null) {
                return false;
            }
            if (server.isLogin()) {
                return true;
            }
        }
        return false;
    }
}
