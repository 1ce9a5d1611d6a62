/*
 * Sends error alerts to a DingTalk group robot without blocking the caller. The injected config
 * supplies the robot token, signing secret and environment label. Each alert is handed to a shared
 * thread pool, where the task signs the request with a timestamped HMAC-SHA256, builds a
 * multi-line text message and posts it as JSON, then logs the outcome.
 */
package com.drararix.pti.ztrip.util;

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

import com.alibaba.fastjson.JSON;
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
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DingUtils {

    private static final Logger log = LoggerFactory.getLogger(DingUtils.class);
    @Autowired
    private DingTalkNotifyConfig config;
    private static String notifyUrl = "https://oapi.dingtalk.com/robot/send?access_token=";
    /**
     * The pool runs 3 threads and grows toward 10 only once the 100-slot queue is full. Past that,
     * execute uses the default abort policy and throws RejectedExecutionException to the caller of
     * sendNotify.
     */
    private static final ExecutorService THREAD_DING = new ThreadPoolExecutor(3, 10, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(100),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    // Every pool thread gets this same name, so log lines show "ding-task" with no
                    // index.
                    thread.setName("ding-task");
                    return thread;
                }
            });

    /**
     * @param tag 业务标识
     * @param cid 发生错误的公司cid
     * @param code 错误code
     * @param message 错误中文信息
     */
    public void sendNotify(String tag, Long cid, String code, String message) {
        // cid must be non-null, since toString is called on it; the app name is fixed and ip is
        // passed as an empty string.
        sendNotify(tag,cid.toString(),"pti-ztrip",code,message,"");
    }

    /**
     * @param tag 业务标识
     * @param cid 发生错误的公司cid
     * @param name 应用名称
     * @param code 错误code
     * @param messgae 错误中文信息
     * @param ip 请求方ip
     */
    public void sendNotify(String tag, String cid, String name, String code, String messgae, String ip) {
        // Without a token or secret the alert is dropped silently, so an environment without this
        // config sends nothing.
        if(config == null || config.getToken() == null || config.getSecret() == null) {
            return;
        }
        // MDC is thread-local, so the trace id is captured here on the caller's thread; read
        // inside the pool task, it would not be visible.
        String traceId = MDC.get("traceId");
        THREAD_DING.execute(new Runnable(){

            @Override
            public void run() {
                // 时间戳
                Long timestamp = System.currentTimeMillis();
                // 把timestamp+"\n"+密钥当做签名字符串，使用HmacSHA256算法计算签名，然后进行Base64 encode，最后再把签名参数再进行urlEncode
                String stringToSign = timestamp + "\n" + config.getSecret();
                Mac mac = null;
                try {
                    mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(config.getSecret().getBytes("UTF-8"), "HmacSHA256"));
                    byte[] signData = mac.doFinal(stringToSign.getBytes("UTF-8"));
                    // Base64 output can contain +, / and =, so it is URL-encoded to survive as a
                    // query parameter.
                    String sign =  URLEncoder.encode(new String(Base64.encodeBase64(signData)), "UTF-8");

                    //格式化错误时间
                    //创建一个格式化器
                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    //获取系统的当前时间
                    String currentTime = dtf.format(LocalDateTime.now());

                    String msg = "环境标识:" + config.getEnv() + "\n报警时间:" + currentTime + "\n业务标识:" + tag + "\n调用方ip:" + ip + "\n公司cid:" + cid + "\n应用名称:" + name + "\n错误码:" + code + "\ntraceId:" + traceId + "\n错误信息:" + messgae + "\n";
                    // The timestamp and sign sent here must match the values used in stringToSign,
                    // which is why timestamp is read only once.
                    HttpPost httppost = new HttpPost(notifyUrl + config.getToken() + "&" + "timestamp=" + timestamp + "&sign=" + sign);
                    httppost.addHeader("Content-Type", "application/json; charset=utf-8");
                    // 内容按JSON字符串转义，避免引号等字符破坏报文
                    String textMsg = "{ \"msgtype\": \"text\", \"text\": {\"content\": " + JSON.toJSONString(msg) + "}}";
                    StringEntity se = new StringEntity(textMsg, "utf-8");
                    httppost.setEntity(se);

                    // A new client is created for each alert and closed by try-with-resources once
                    // the response is handled.
                    try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
                        HttpResponse response=httpclient.execute(httppost);
                        if (response.getStatusLine().getStatusCode()== HttpStatus.SC_OK){
                            String result= EntityUtils.toString(response.getEntity(), "utf-8");
                            log.info("发送钉钉消息成功:{}", result);
                        } else {
                            // A non-200 reply logs the alert text, not the response body.
                            log.info("发送钉钉消息失败:{}", msg);
                        }
                    } catch (IOException e){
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
