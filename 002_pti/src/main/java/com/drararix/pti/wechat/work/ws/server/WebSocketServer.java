/*
 * WebSocket endpoint that authenticates each connection from its path (cid, uid, timestamp, MD5
 * signature) and keeps accepted sessions in a shared map under "cid:uid". Other code pushes
 * check-in sync results through sendMessage(MqSyncCheckInDataParams), which looks up the session
 * by that key. The map, counter and ApplicationContext are static, so every endpoint instance
 * shares them. setApplicationContext must be called before the first connection, since onOpen
 * reads settings through it.
 */
package com.drararix.pti.wechat.work.ws.server;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.mq.params.MqSyncCheckInDataParams;
import com.drararix.pti.wechat.work.ws.WsMessageBody;
import com.drararix.pti.wechat.work.ws.config.WebSocketConfigValue;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@ServerEndpoint("/ws/wechat/work/pullCheckInData/{cid}/{uid}/{clientId}/{timestamp}/{sigStr}")
@Component
public class WebSocketServer {
    private static final Logger log = LoggerFactory.getLogger(WebSocketServer.class);

    /**
     * A second connection for the same cid and uid replaces the earlier entry; the earlier session
     * stays open but can no longer receive pushes.
     */
    public static Map<String, Session> SESSION_MAP = new ConcurrentHashMap<>();
    private static AtomicInteger onlineCount = new AtomicInteger(0);
    private static ApplicationContext applicationContext;

    public static void setApplicationContext(ApplicationContext applicationContext) {
        WebSocketServer.applicationContext = applicationContext;
    }

    @OnOpen
    public void onOpen(@PathParam("cid") Long cid,
                       @PathParam("uid") Long uid,
                       @PathParam("clientId") String clientId,
                       @PathParam("timestamp") Long timestamp,
                       @PathParam("sigStr") String sigStr,
                       Session session) {
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(uid) || Argument.isBlank(clientId)
                || Argument.isNotPositive(timestamp) || Argument.isBlank(sigStr)) {
            closeSession(session);
            return;
        }
        WebSocketConfigValue configValue = (WebSocketConfigValue) applicationContext.getBean("webSocketConfigValue");
        Long maxIdleTimeout = configValue.getMaxIdleTimeout();
        String projectClientId = configValue.getProjectClientId();
        StringBuilder sb = new StringBuilder();
        // The signed string joins cid, uid, the configured client id and the timestamp with no
        // separators. For example, cid 12, uid 34, client id "abc" and timestamp 1700000000000
        // give "1234abc1700000000000". The clientId path parameter is only checked for being
        // non-blank.
        String params = sb.append(cid).append("").append(uid).append(projectClientId).append(timestamp).toString();
        String md5 = md5Encode(params);

        // 验证timestamp时间戳与系统当前时间差，若小于1分钟认为有效；若大于1分钟，属于过期连接，拒绝连接。验证sigStr密钥与md5是否一致。
        // 若不一致，直接拒绝连接；异常连接，立刻断开。
        Instant timestampInstant = Instant.ofEpochMilli(timestamp);
        Instant nowInstant = Instant.now();
        // abs() also admits timestamps ahead of the server clock. toMinutes truncates, so a
        // 90-second gap gives 1 and is accepted, while a gap of 120 seconds or more is rejected.
        Duration duration = Duration.between(timestampInstant, nowInstant).abs();
        long minutes = duration.toMinutes();
        // md5Encode yields lowercase hex, so sigStr must match it exactly, case included.
        if (minutes > 1 || !MessageDigest.isEqual(md5.getBytes(StandardCharsets.UTF_8), sigStr.getBytes(StandardCharsets.UTF_8))) {
            log.info("异常连接连接加入，直接关闭");
            closeSession(session);
            return;
        }
        // 设置session的超时间
        session.setMaxIdleTimeout(maxIdleTimeout);
        onlineCount.incrementAndGet();
        String key = cid + ":" + uid;
        SESSION_MAP.put(key, session);
        log.info("有新连接加入：{}，当前在线人数为：{}", session.getId(), onlineCount.get());
    }

    @OnClose
    public void onClose(Session session) {
        onlineCount.decrementAndGet();
        // Removal is by identity over every entry, so closing a replaced session leaves the newer
        // session registered under the same key.
        SESSION_MAP.forEach((k, v) -> {
            if (session == v) {
                SESSION_MAP.remove(k);
            }
        });
        log.info("有一连接关闭：{}，当前在线人数为：{}", session.getId(), onlineCount.get());
    }

    @OnMessage
    public void onMessage(String message, Session session) {
        log.info("服务端收到客户端 [{}] 的消息:{}", session.getId(), message);
        // The text received is only logged; the reply is a fixed greeting plus the current time in
        // milliseconds.
        sendMessage(session, "Hello, get msg ! " + System.currentTimeMillis());

    }

    @OnError
    public void onError(Session session, Throwable error) {
        log.error("websocket发生错误 msg: {} , cause : {} , stackTrace: {} ", error.getMessage(), error.getCause(), error.getStackTrace());
    }

    /**
     * @param params 发送参数
     */

    public void sendMessage(MqSyncCheckInDataParams params) {
        // Does nothing when cid or uid is not positive or no session is registered. Send failures
        // are logged, not thrown, so callers cannot tell whether the message arrived.
        try {
            Long cid = params.getCid();
            Long uid = params.getUid();

            if (Argument.isNotPositive(cid) || Argument.isNotPositive(uid)) {
                log.info("werbsocket_sendMessage missing params cid: {} uid: {}", cid, uid);
                return;
            }
            WsMessageBody msg = params.getMsg();
            // Builds the same "cid:uid" key that onOpen stores.
            String key = new StringJoiner(":").add(cid.toString()).add(uid.toString()).toString();
            Session session = SESSION_MAP.get(key);
            if (session == null) {
                return;
            }
            session.getBasicRemote().sendText(GsonUtil.toJson(msg));
            log.info("服务端给客户端 [{}] 发送消息{}", session.getId(), GsonUtil.toJson(msg));
        } catch (IOException e) {
            log.error("服务端发送消息给客户端失败：{} {}", e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Close failures are only printed, so validation in onOpen always ends with a plain return.
     */
    private void closeSession(Session session) {
        if (session == null) {
            return;
        }
        try {
            session.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void sendMessage(Session session, String message) {
        try {
            // 向客户端发送消息
            log.info("服务端给客户端[{}]发送消息{}", session.getId(), message);
            session.getBasicRemote().sendText(message);
        } catch (Exception e) {
            log.error("服务端发送消息给客户端失败：{}", e);
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" if the digest or
     * encoding is unavailable.
     */
    private String md5Encode(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] byteArray = null;
        try {
            byteArray = inStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // The mask turns the signed byte into 0 to 255, e.g. -1 becomes 255, written "ff".
            // Values under 16 get a leading "0", so 10 becomes "0a" and every byte takes two
            // characters.
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
