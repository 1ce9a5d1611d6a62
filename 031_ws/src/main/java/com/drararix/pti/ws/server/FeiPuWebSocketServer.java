/*
 * Serves WebSocket connections at /restapi/api/ws. Each connection gets its own instance, and a
 * device names itself with the SerialNo query parameter. That instance registers itself in the
 * shared FEI_PU_WS_MAP under that serial. A "ping" text refreshes the online cache and is answered
 * with "pong", and any other text goes to FeiPuBizExecutor. On close, map entries bound to the
 * closing session are dropped, and the device is reported offline only if no other connection
 * still holds its serial.
 */
package com.drararix.pti.ws.server;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.ws.feipu.executor.FeiPuBizExecutor;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

@Component
@ServerEndpoint("/restapi/api/ws")
public class FeiPuWebSocketServer implements IFeipuCons {


    private static final Logger log = LoggerFactory.getLogger(FeiPuWebSocketServer.class);

    /**
     * Filled lazily by getActionService, because the WebSocket container creates these instances
     * per connection and does not inject them.
     */
    private FeiPuBizExecutor feiPuBizExecutor = null;

    /**
     * Shared by all connections and counts every open connection, including ones that sent no
     * SerialNo.
     */
    private static AtomicLong onlineCount = new AtomicLong(0L);

    private Session session = null;
    /**
     * Stays "" when the connection gave no SerialNo, and session then stays null.
     */
    private String devNo = "";

    public String getDevNo() {
        return devNo;
    }

    public Session getSession() {
        return session;
    }

    /**
     * onClose and the ping branch read the field directly, which works because onOpen always calls
     * this method first.
     */
    public FeiPuBizExecutor getActionService() {
        if (feiPuBizExecutor == null) {
            feiPuBizExecutor = SpringContextUtil.getBean(FeiPuBizExecutor.class);
        }
        return feiPuBizExecutor;
    }

    @OnOpen
    public void onOpen(Session session) {

        // A fresh trace id per callback ties together the log lines of one event.
        MDC.put("traceId", IdUtil.objectId());

        String serialNo = null;

        Map<String, List<String>> map = session.getRequestParameterMap();
        // Only the first value counts, so ?SerialNo=A&SerialNo=B registers A.
        List<String> parms = map.get("SerialNo");
        if (parms != null && parms.size() >= 1) {
            serialNo = parms.get(0);
        }
        // A blank serial leaves the connection unregistered with devNo "", so the serial check in
        // onMessage later drops all its messages.
        if (StringUtils.isNotBlank(serialNo)) {
            devNo = serialNo;
            this.session = session;
            // A reconnect with the same serial overwrites the older instance, and the older socket
            // is then no longer reachable through the map.
            FEI_PU_WS_MAP.put(serialNo, this);
        }

        session.setMaxIdleTimeout(getActionService().getWsTimeOut());
        // Buffer limits are configured in kilobytes, so 64 becomes 65536 bytes.
        session.setMaxTextMessageBufferSize(getActionService().getWsMaxTextMessageBufferSize() * 1024);
        session.setMaxBinaryMessageBufferSize(getActionService().getWsMaxBinaryMessageBufferSize() * 1024);

        onlineCount.incrementAndGet(); // 在线数加1
        log.info(" session_Id : {} , devNo:{},当前在线人数为: {}", session.getId(), devNo, onlineCount.get());
    }

    @OnClose
    public void onClose(Session session) throws IOException {

        MDC.put("traceId", IdUtil.objectId());

        onlineCount.decrementAndGet();
        log.info("session_Id : {} 用户退出: {}", session.getId(), devNo);

        // Matches by session identity and removes only entries owned by this connection;
        // ConcurrentHashMap allows removal during forEach.
        FEI_PU_WS_MAP.forEach((k, v) -> {
            if (v != null && v.session != null && v.session == session) {
                FEI_PU_WS_MAP.remove(k);
            }
        });

        // If the device reconnected, the entry belongs to the newer session and survives the sweep
        // above, so the device is not reported offline.
        if (FEI_PU_WS_MAP.get(devNo) == null) {
            feiPuBizExecutor.deleteCacheOnLine(devNo);
            feiPuBizExecutor.deviceOffline(devNo);
        }

        log.info("session_Id : {} , 用户退出: {} ,当前在线人数为: {}", session.getId(), devNo, onlineCount.get());
    }

    @OnMessage
    public void onMessage(String message, Session session) {

        MDC.put("traceId", IdUtil.objectId());

        if (Argument.isBlank(message)) {
            return;
        }

        String serialNo = null;

        Map<String, List<String>> map = session.getRequestParameterMap();
        List<String> parms = map.get("SerialNo");
        if (parms != null && parms.size() >= 1) {
            serialNo = parms.get(0);
        }
        // Messages are accepted only when the request's SerialNo still equals, ignoring case, the
        // serial captured at open.
        if (!devNo.equalsIgnoreCase(serialNo)) {
            log.error("feipu_onMessage 设备号异常！ session_Id : {} , 原设备号: {} , 收到设备号: {} , 报文: {}", session.getId(), devNo, serialNo, message);
            return;
        }

        try {
            if ("ping".equalsIgnoreCase(message)) {
                // 缓存检测
                if (getActionService().setCacheOnLine(devNo)) {
                    feiPuBizExecutor.deviceOnline(devNo);
                }
                sendMessage("pong");
                return;
            }

            log.info("收到消息！ session_Id : {} , 设备号: {} , 报文: {}", session.getId(), devNo, message);
            getActionService().messageHandler(message, serialNo);
        } catch (Exception e) {
            // Exceptions are logged and swallowed so the connection stays open.
            log.error("feipu_onMessage failed  msg : {} , stackTrace: {}", e.getMessage(), e.getStackTrace());
        }
    }

    @OnError
    public void onError(Session session, Throwable error) {
        MDC.put("traceId", IdUtil.objectId());
        log.error("session_Id :  {} 用户错误 : {} , 原因 : {} stackTrace: {}", session.getId(), devNo, error.getMessage(), error.getStackTrace());
    }

    /**
     * 服务端发送消息给客户端
     */
    public void sendMessage(String message) throws IOException {
        if (Argument.isBlank(message)) {
            return;
        }
        // Locks the session so that sends from several threads, for example through FEI_PU_WS_MAP,
        // do not interleave on the blocking basic remote.
        synchronized (session) {
            session.getBasicRemote().sendText(message);// 同步发送
        }
        log.info("服务端 session_id: {} 发送对象 ： {}  , 报文： {}", session.getId(), devNo, message);
    }
}
