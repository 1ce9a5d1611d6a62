// Stand-in for the maker's class me.chanjar.weixin.common.util.monitor.WechatRobotUtil (absent from the public weixin-java-common jar): called members only, written from the callers.
package me.chanjar.weixin.common.util.monitor;

import java.util.HashMap;
import java.util.Map;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Posts monitoring alerts as markdown messages to a WeChat Work group robot webhook. The webhook URL is
 * the setting {@code wechat.robot.webhook-url} (system property) or {@code WECHAT_ROBOT_WEBHOOK_URL}
 * (environment); with none set, alerts are only logged.
 */
public class WechatRobotUtil {

    private static final Logger log = LoggerFactory.getLogger(WechatRobotUtil.class);

    private static volatile String webhookUrl = System.getProperty("wechat.robot.webhook-url",
            System.getenv("WECHAT_ROBOT_WEBHOOK_URL"));

    public static void setWebhookUrl(String url) {
        webhookUrl = url;
    }

    /** Alert for a failed call of a remote API. */
    public static void sendMonitor(int code, String className, String method, String cid, String request,
                                   String response, String msg) {
        send("### 接口调用异常\n> 类: " + className + "\n> 方法: " + method + "\n> cid: " + cid
                + "\n> code: " + code + "\n> 信息: " + msg + "\n> 请求: " + request + "\n> 响应: " + response);
    }

    /** Alert for a failed step of creating a company. */
    public static void sendMonitorLogForCreateCompany(String className, String method, Long cid, String request,
                                                      String response, String msg, String env) {
        send("### 创建公司异常\n> 环境: " + env + "\n> 类: " + className + "\n> 方法: " + method + "\n> cid: " + cid
                + "\n> 信息: " + msg + "\n> 请求: " + request + "\n> 响应: " + response);
    }

    private static void send(String markdown) {
        String url = webhookUrl;
        if (url == null || url.isEmpty()) {
            log.warn("WechatRobotUtil: no webhook url set, alert not sent: {}", markdown);
            return;
        }
        Map<String, Object> content = new HashMap<>();
        content.put("content", markdown);
        Map<String, Object> body = new HashMap<>();
        body.put("msgtype", "markdown");
        body.put("markdown", content);
        try {
            String result = HttpRequest.post(url).body(JSONUtil.toJsonStr(body)).timeout(5000).execute().body();
            log.info("WechatRobotUtil: webhook answered {}", result);
        } catch (RuntimeException e) {
            log.error("WechatRobotUtil: sending to the webhook failed", e);
        }
    }
}
