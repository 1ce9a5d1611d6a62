/*
 * Builds plain-text alert messages and posts them to a DingTalk group robot webhook. notifyMsg and
 * notifyWarningMsg add the configured environment and the current time to the request fields, then
 * pass the text with the request's secret and token to _sendNotify. _sendNotify rejects blank
 * credentials and then queues the HTTP work on a private thread pool. Both public methods
 * therefore return before the post runs, and callers never see its outcome.
 */
package com.drararix.pti.device.dingding;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.dingding.req.DingNoticeReq;
import com.drararix.pti.device.dingding.req.DingNoticeWarningReq;

import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @description: 发送钉钉推送
 **/
@Component
public class DingNoticeUtil {
    private static final Logger log = LoggerFactory.getLogger(DingNoticeUtil.class);

    /**
     * Environment label placed at the top of every message. Spring fills it from configuration.
     */
    @Value("${commons.env}")
    private String env;
    /**
     * The default ends with access_token=, so _sendNotify appends the token directly and adds the
     * timestamp and sign parameters after it.
     */
    @Value("${dingtalk.notify.url:https://oapi.dingtalk.com/robot/send?access_token=}")
    private String notifyUrl;
    /**
     * The pool has three core threads, a maximum of ten, and a queue of 100. If no task finishes,
     * sends 1 to 3 start threads, sends 4 to 103 wait in the queue, sends 104 to 110 add threads,
     * and send 111 is rejected by the default abort policy, which throws from execute. A zero
     * keep-alive lets the extra threads exit as soon as they are idle.
     */
    private final ExecutorService dingdingExecutorService = new ThreadPoolExecutor(3, 10,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(100), r -> {
        Thread thread = new Thread(r);
        thread.setName("ding" + "-task");
        return thread;
    });

    public void notifyMsg(DingNoticeReq request) {
        // The catch covers building the text and the synchronous part of _sendNotify, including a
        // rejected submission. A failed HTTP call happens later on a pool thread and is not caught
        // here.
        try {
            String tag = request.getTag();
            String cid = request.getCid();
            String appName = request.getAppName();
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String currentTime = dtf.format(LocalDateTime.now());
            String msg = "环境标识:" + env + "\n" +
                    "推送时间:" + currentTime + "\n" +
                    "应用名称:" + appName + "\n" +
                    "公司cid:" + cid + "\n" +
                    "业务标识:" + tag + "\n";
            _sendNotify(request.getSecret(), request.getToken(), msg);
        } catch (Exception e) {
            log.error("发送钉钉消息失败，msg: {}", e.getMessage());
        }
    }

    /**
     * Same flow as notifyMsg, with the error code, the message and the caller IP added. There is
     * no try block, so a rejected submission reaches the caller.
     */
    public void notifyWarningMsg(DingNoticeWarningReq request) {
        String tag = request.getTag();
        String cid = request.getCid();
        String appName = request.getAppName();
        String code = request.getCode();
        String messgae = request.getMessgae();
        String ip = request.getIp();

        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String currentTime = dtf.format(LocalDateTime.now());
        String msg = "环境标识:" + env + "\n" +
                "报警时间:" + currentTime + "\n" +
                "应用名称:" + appName + "\n" +
                "公司cid:" + cid + "\n" +
                "业务标识:" + tag + "\n" +
                "错误码:" + code + "\n" +
                "错误信息:" + messgae + "\n" +
                "调用方ip:" + ip + "\n";
        _sendNotify(request.getSecret(), request.getToken(), msg);
    }

    private void _sendNotify(String secret, String token, String msg) {
        // Checked before queuing, so no pool thread is used when no signature or URL could be
        // built.
        if (Argument.isBlank(secret) || Argument.isBlank(token)) {
            log.error("发送钉钉消息失败: secret或token 为空");
            return;
        }
        dingdingExecutorService.execute(() -> {
            try {
                Long timestamp = System.currentTimeMillis();
                String stringToSign = timestamp + "\n" + secret;
                Mac mac = null;
                mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
                // HMAC-SHA256, keyed by the secret, over the timestamp, a newline and the secret.
                // The result is Base64-encoded and then URL-encoded, because Base64 output can
                // contain +, / and =.
                byte[] signData = mac.doFinal(stringToSign.getBytes("UTF-8"));
                String sign = URLEncoder.encode(new String(Base64.encodeBase64(signData)), "UTF-8");

                // The query carries the same timestamp that was signed.
                HttpPost httppost = new HttpPost(notifyUrl + token + "&timestamp=" + timestamp + "&sign=" + sign);
                httppost.addHeader("Content-Type", "application/json; charset=utf-8");
                //构建消息实体，内容作为 JSON 字符串转义
                String textMsg = "{ \"msgtype\": \"text\", \"text\": {\"content\": " + GsonUtil.toJson(msg) + "}}";
                StringEntity se = new StringEntity(textMsg, "utf-8");
                httppost.setEntity(se);

                // A new client is created for each message and closed by try-with-resources after
                // the response is handled.
                try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
                    HttpResponse response = httpclient.execute(httppost);
                    // Only status 200 counts as success, and only then is the response body read.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String result = EntityUtils.toString(response.getEntity(), "utf-8");
                        log.info("发送钉钉消息成功:{}", result);
                    } else {
                        log.info("发送钉钉消息失败:{}", GsonUtil.toJson(response));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("send_dingding_msg_failed 发送钉钉消息失败:{}", e.getMessage());
            }
        });
    }

}
