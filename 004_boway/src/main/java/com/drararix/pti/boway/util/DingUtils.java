/*
 * Sends alert text messages to a DingTalk group robot webhook without blocking the caller.
 * sendNotify returns at once if the token or secret is missing. Otherwise it captures the caller's
 * traceId and queues a task on a shared static pool. The task signs the request with HMAC-SHA256
 * over the timestamp and secret, builds a multi-line message, and posts it as JSON. Errors inside
 * the task are only logged or printed and never reach the caller.
 */
package com.drararix.pti.boway.util;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 向钉钉群发送消息
 */
@Component
public class DingUtils {
    private static final Logger log = LoggerFactory.getLogger(DingUtils.class);

    @Autowired
    private DingTalkNotifyConfig config;

    @Value("${dingtalk.notify.url:https://oapi.dingtalk.com/robot/send?access_token=}")
    private String notifyUrl;

    /**
     * Pool with 3 core threads, at most 10, and a queue of 100. Threads beyond 3 start only once
     * the queue is full. With 10 busy and 100 queued, execute throws RejectedExecutionException in
     * the thread calling sendNotify.
     */
    private static final ExecutorService THREAD_DING = new ThreadPoolExecutor(3, 10,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(100), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("ding-task");
            return thread;
        }
    });

    /**
     * @param tag     业务标识
     * @param cid     公司cid
     * @param code    错误码
     * @param message 错误信息
     */
    public void sendNotify(String tag, Long cid, String code, String message) {
        // Short form with the application name fixed to "pti-ztrip" and an empty ip; a null cid
        // throws NullPointerException here.
        sendNotify(tag, cid.toString(), "pti-ztrip", code, message, "");
    }

    public void sendNotify(String tag, String cid, String name, String code, String messgae, String ip) {
        if (config == null || config.getToken() == null || config.getSecret() == null) {
            return;
        }
        // MDC is thread-local, so the traceId must be read here on the calling thread; the pool
        // thread would not see it.
        String traceId = MDC.get("traceId");

        THREAD_DING.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same millisecond timestamp goes into the signed string and the URL, so
                    // both must use this one value.
                    Long timestamp = System.currentTimeMillis();
                    String stringToSign = timestamp + "\n" + config.getSecret();
                    Mac mac = null;
                    mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(config.getSecret().getBytes("UTF-8"), "HmacSHA256"));
                    byte[] signData = mac.doFinal(stringToSign.getBytes("UTF-8"));
                    // The Base64 signature is URL-encoded because it may contain +, / or =, which
                    // would otherwise change meaning in the query string.
                    String sign = URLEncoder.encode(new String(Base64.encodeBase64(signData)), "UTF-8");

                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    String currentTime = dtf.format(LocalDateTime.now());

                    String msg = "环境标识:" + config.getEnv() + "\n" +
                            "报警时间:" + currentTime + "\n" +
                            "业务标识:" + tag + "\n" +
                            "调用方ip:" + ip + "\n" +
                            "公司cid:" + cid + "\n" +
                            "应用名称:" + name + "\n" +
                            "错误码:" + code + "\n" +
                            "traceId:" + traceId + "\n" +
                            "错误信息:" + messgae + "\n";
                    // notifyUrl must end with the parameter that takes the token directly, as the
                    // default ending in access_token= does.
                    HttpPost httppost = new HttpPost(notifyUrl + config.getToken() + "&timestamp=" + timestamp + "&sign=" + sign);
                    httppost.addHeader("Content-Type", "application/json; charset=utf-8");
                    // toJSONString quotes and escapes msg, so its newlines and any quotes in the
                    // message stay valid inside the JSON body.
                    String textMsg = "{ \"msgtype\": \"text\", \"text\": {\"content\": " + JSON.toJSONString(msg) + "}}";
                    StringEntity se = new StringEntity(textMsg, "utf-8");
                    httppost.setEntity(se);
                    // A new HTTP client is created for each message and closed by
                    // try-with-resources.
                    try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
                        HttpResponse response = httpclient.execute(httppost);
                        // Only HTTP status 200 counts as success; the response body is logged but
                        // not checked for an error code.
                        if (response.getStatusLine().getStatusCode() == 200) {
                            String result = EntityUtils.toString(response.getEntity(), "utf-8");
                            log.info("发送钉钉消息成功:{}", result);
                        } else {
                            log.info("发送钉钉消息失败:{}", msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        log.info("发送钉钉消息失败:{}", msg);
                    }
                } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
