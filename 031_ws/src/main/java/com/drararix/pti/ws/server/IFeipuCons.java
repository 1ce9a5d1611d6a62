/*
 * Shares the registry of FeiPu connections keyed by device serial, plus message key constants;
 * isOnline is true whenever any instance is registered under that serial.
 */
package com.drararix.pti.ws.server;

import java.util.concurrent.ConcurrentHashMap;

public interface IFeipuCons {

    ConcurrentHashMap<String, FeiPuWebSocketServer> FEI_PU_WS_MAP = new ConcurrentHashMap<>();

    String METHOD = "method";
    String RESULT = "result";

    /**
     * 飞谱
     */
    String FEIPU = "feipu";

    static boolean isOnline(String devNo) {
        synchronized (devNo) {
            FeiPuWebSocketServer server = FEI_PU_WS_MAP.get(devNo);
            return server != null;
        }
    }
}
