/*
 * Serves WebSocket connections at /checkin, where a device is unknown until its first message.
 * ZhenDiBizExecutor parses each message into a ZhenDiResp carrying the device number, reply data
 * and login result. The instance then registers itself in ZHEN_DI_WS_MAP under that number and
 * sends the reply. If another session already holds the number, the newest one wins and the old
 * one is closed. On close, entries owned by the session are removed, and the device is reported
 * offline only if no entry remains for it.
 */
package com.drararix.pti.ws.server;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.ws.zhendi.executor.ZhenDiBizExecutor;
import com.drararix.pti.ws.zhendi.message.ZhenDiResp;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

@Component
@ServerEndpoint("/checkin")
public class ZhendiWebSocketServer implements IZhendiCons {

    private static final Logger log = LoggerFactory.getLogger(ZhendiWebSocketServer.class);

    /**
     * Filled lazily by getActionService, since the container creates instances per connection.
     */
    private ZhenDiBizExecutor zhenDiBizExecutor = null;

    /**
     * Shared across all instances, counting opened minus closed connections.
     */
    private static AtomicLong onlineCount = new AtomicLong(0L);

    private Session session = null;
    /**
     * Stays "" until a parsed response names a device.
     */
    private String devNo = "";
    /**
     * Only ever raised to true in this class, never reset to false.
     */
    private boolean login = false;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getDevNo() {
        return devNo;
    }

    public Session getSession() {
        return session;
    }

    public ZhenDiBizExecutor getActionService() {
        if (zhenDiBizExecutor == null) {
            zhenDiBizExecutor = SpringContextUtil.getBean(ZhenDiBizExecutor.class);
        }
        return zhenDiBizExecutor;
    }

    @OnOpen
    public void onOpen(Session session) {

        MDC.put("traceId", IdUtil.objectId());

        session.setMaxIdleTimeout(getActionService().getWsTimeOut());
        // Buffer limits are configured in kilobytes, so 64 becomes 65536 bytes.
        session.setMaxTextMessageBufferSize(getActionService().getWsMaxTextMessageBufferSize() * 1024);
        session.setMaxBinaryMessageBufferSize(getActionService().getWsMaxBinaryMessageBufferSize() * 1024);

        onlineCount.incrementAndGet(); // 在线数加1
        log.info("session_Id : {} 用户连接: {},当前在线人数为: {}", session.getId(), devNo, onlineCount.get());
    }

    @OnClose
    public void onClose(Session session) throws IOException {

        MDC.put("traceId", IdUtil.objectId());

        onlineCount.decrementAndGet();
        log.info("session_Id : {} 用户退出: {}", session.getId(), devNo);

        ZHEN_DI_WS_MAP.forEach((k, v) -> {
            if (v != null && v.session != null && v.session == session) {
                ZHEN_DI_WS_MAP.remove(k);
            }
        });

        // Skips connections that never identified themselves and devices whose entry now belongs
        // to a newer session.
        if (Argument.isNotBlank(devNo) && ZHEN_DI_WS_MAP.get(devNo) == null) {
            zhenDiBizExecutor.deviceOffline(devNo);
        }

        log.info("session_Id : {} , 用户退出: {} ,当前在线人数为: {}", session.getId(), devNo, onlineCount.get());
    }

    @OnMessage
    public void onMessage(String message, Session session) {

        MDC.put("traceId", IdUtil.objectId());

        // Logged before the blank check, so empty frames still appear in the log.
        log.info("session_Id : {} , 用户消息: {} , 报文: {}", session.getId(), this.devNo, message);

        if (Argument.isBlank(message)) {
            return;
        }

        try {
            // 接收的客户端消息 进行解析后转发
            ZhenDiResp resp = getActionService().forwardAndSendMessage(message);
            if (resp == null) {
                session.close();
                return;
            }

            // This local shadows the field, which changes only in sessionPutAndSendMessage.
            String devNo = resp.getDevNo();
            String respData = resp.getData();
            if (Argument.isBlank(devNo)) {
                session.close();
                return;
            }
            boolean loginSuccess = resp.isLogin();

            // There are three cases. No entry means register this session. An entry with another
            // session means register this one and close the old one. The same session means update
            // login and reply.
            ZhendiWebSocketServer wsServer = ZHEN_DI_WS_MAP.get(devNo);
            if (wsServer == null) {
                //若未存储map map中的session存储最后一次连接的session 如需发送msg 以map中的为准。 故需要更新session
                sessionPutAndSendMessage(session, devNo, respData, loginSuccess);
            } else {
                // 已经有链接缓存了。比较session是否一致。 不一致保留最后一次 并关闭前session
                Session oldSession = wsServer.getSession();
                if (oldSession != session) {
                    sessionPutAndSendMessage(session, devNo, respData, loginSuccess);
                    // The old session closes after the map already points here. Its onClose sweep
                    // then finds no entry for its session, sees the device still mapped, and skips
                    // deviceOffline.
                    oldSession.close();
                } else {
                    // A later response with login false does not clear an earlier successful
                    // login.
                    if (loginSuccess) {
                        wsServer.setLogin(loginSuccess);
                    }
                    sendMessage(respData);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the socket stays open.
            log.error("zhendi_onMessage failed  msg : {} , stackTrace: {}", e.getMessage(), e.getStackTrace());
        }
    }

    @OnError
    public void onError(Session session, Throwable error) {
        MDC.put("traceId", IdUtil.objectId());
        log.error("session_Id :  {} 用户错误 : {} , 原因 : {} stackTrace: {}", session.getId(), devNo, error.getMessage(), error.getStackTrace());
    }

    /**
     * Fields are set before the put, so readers of the map see a complete instance; login can only
     * be raised, never lowered.
     */
    private void sessionPutAndSendMessage(Session session, String devNo, String message, boolean login) throws IOException {
        this.devNo = devNo;
        this.session = session;
        if (login) {
            this.login = login;
        }
        ZHEN_DI_WS_MAP.put(devNo, this);
        sendMessage(message);
    }

    /**
     * 服务端发送消息给客户端
     */
    public void sendMessage(String message) throws IOException {
        if (Argument.isBlank(message)) {
            return;
        }
        // Locks the session so that sends from different threads do not interleave on the blocking
        // basic remote.
        synchronized (session) {
            session.getBasicRemote().sendText(message);// 同步发送
        }
        log.info("服务端 session_id: {} 发送对象 ： {}  , 报文： {}", session.getId(), devNo, message);
    }

}
