/*
 * Posts alert text to a DingTalk group robot webhook without blocking the caller. sendNotify
 * returns at once when the config, its token or its secret is missing. Otherwise it reads the
 * caller's traceId and hands a task to a shared bounded pool. That task signs the request with
 * HMAC-SHA256 over the timestamp and secret, builds a text message, escapes it into a JSON body
 * and posts it. Signing, encoding and I/O failures inside the task are only printed or logged.
 */
package com.drararix.pti.wechat.work.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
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
import org.springframework.stereotype.Component;

@Component
public class DingUtils {
    private final static Logger log = LoggerFactory.getLogger(DingUtils.class);

    @Autowired
    private DingTalkNotifyConfig config;

    /**
     * The token, timestamp and sign are appended to this URL as query parameters.
     */
    private static String notifyUrl = "https://oapi.dingtalk.com/robot/send?access_token=";

    /**
     * Runs 3 core threads and at most 10. Extra threads start only after the 100-slot queue is
     * full. Past 10 running tasks plus 100 queued, the default abort policy makes execute throw
     * RejectedExecutionException in the caller's thread.
     */
    private static final ExecutorService THREAD_DING = new ThreadPoolExecutor(3, 10, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(100), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setName("ding-task");
                    return thread;
                }
            });


    /**
     * Objects.toString turns a null cid into the text "null". The application name is fixed and
     * the ip is empty.
     */
    public void sendNotify(String tag, Long cid, String code, String message) {
        sendNotify(tag, Objects.toString(cid), "pti-wechat-work", code, message, "");
    }


    public void sendNotify(String tag, String cid, String name, String code, String messgae, String ip) {
        if (config == null || config.getToken() == null || config.getSecret() == null) {
            return;
        }
        // MDC is thread-local, so the traceId must be read here, on the calling thread; the pool
        // thread would not see it.
        String traceId = MDC.get("traceId");
        THREAD_DING.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //签名
                    Long timestamp = System.currentTimeMillis();
                    String secret = config.getSecret();
                    // The signed text is the timestamp, a newline, then the secret, and the same
                    // secret is the HMAC key. The timestamp sent in the URL must be this same
                    // value.
                    String stringToSign = timestamp + "\n" + secret;
                    Mac mac = null;
                    mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(config.getSecret().getBytes("UTF-8"), "HmacSHA256"));
                    byte[] signData = mac.doFinal(stringToSign.getBytes("UTF-8"));
                    // Base64 output can contain '+', '/' and '=', so it is URL-encoded before
                    // going into the query string.
                    String sign = URLEncoder.encode(new String(Base64.encodeBase64(signData)), "UTF-8");

                    //时间
                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    String currentTime = dtf.format(LocalDateTime.now());

                    String msg = "环境标识:" + config.getEnv() +
                            "\n报警时间:" + currentTime +
                            "\n业务标识:" + tag +
                            "\n调用方ip:" + ip +
                            "\n公司cid:" + cid +
                            "\n应用名称:" + name +
                            "\n错误码:" + code +
                            "\ntraceId:" + traceId +
                            "\n错误信息:" + messgae +
                            "\n";
                    //http请求
                    HttpPost httppost = new HttpPost(notifyUrl + config.getToken() + "&timestamp=" + timestamp + "&sign=" + sign);
                    httppost.addHeader("Content-Type", "application/json; charset=utf-8");
                    // 转义后再放入JSON字符串
                    String content = msg.replace("\\", "\\\\").replace("\"", "\\\"")
                            .replace("\r", "\\r").replace("\n", "\\n").replace("\t", "\\t");
                    // The replace chain escapes backslashes before quotes and control characters;
                    // otherwise the backslashes added for those would themselves be doubled.
                    // Example: a"b becomes a\"b inside the JSON content.
                    String textMsg = "{ \"msgtype\": \"text\", \"text\": {\"content\": \"" + content + "\"}}";
                    StringEntity se = new StringEntity(textMsg, "utf-8");
                    httppost.setEntity(se);
                    // A new client is created for each message and closed by try-with-resources.
                    try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
                        HttpResponse response = httpclient.execute(httppost);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            String result = EntityUtils.toString(response.getEntity(), "utf-8");
                            log.info("发送钉钉消息成功:{}", result);
                        } else {
                            // The body is consumed on a non-200 status so the connection is
                            // released.
                            EntityUtils.consume(response.getEntity());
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
