/*
 * Sends alert messages to a chat robot webhook over HTTP. Callers pass either four loose values,
 * which are wrapped into a WeChatRobotCallUtilDTO, or the DTO itself. convertContent turns the DTO
 * into markdown text with one quoted line per field and serializes it to JSON. sendNotice then
 * posts that JSON to the configured URL and returns the response body as text. A new HTTP client
 * is built and closed on each call, so sends share no connection state.
 */
package com.drararix.pti.device.wechat;

import com.drararix.commons.util.GsonUtil;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("weChatNoticeService")
public class WeChatNoticeService {

    private static final Logger log = LoggerFactory.getLogger(WeChatNoticeService.class);

    /**
     * Environment label injected from configuration and printed as the first field line of each
     * alert.
     */
    @Value("${commons.env}")
    protected String env;

    /**
     * Webhook endpoint; the value after the colon is used only when the property is absent.
     */
    @Value("${cimc.we-chat.robot-url:https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY}")
    private String url;

    /**
     * Convenience overload that builds the DTO from the four values and discards the response
     * text.
     */
    public void sendNotice(Long cid, String className, String methodName, String desc) {
        WeChatRobotCallUtilDTO dto = new WeChatRobotCallUtilDTO(cid, className, methodName, desc);
        sendNotice(dto);
    }

    /**
     * Returns the response body decoded as UTF-8, or null when sending or reading throws; such
     * exceptions are logged, not rethrown to the caller.
     */
    public String sendNotice(WeChatRobotCallUtilDTO wechatRobotCallDTO) {
        //拼接消息
        String request = convertContent(wechatRobotCallDTO);
        HttpClientBuilder builder = HttpClientBuilder.create();
        // The client is created per call and closed in the finally block below.
        CloseableHttpClient client = builder.build();
        HttpPost post = new HttpPost(url);
        post.addHeader("Accept", "application/json");
        post.addHeader("Content-Type", "application/json;charset=utf-8");

        StringEntity requestEntity = null;
        requestEntity = new StringEntity(request, "UTF-8");
        post.setEntity(requestEntity);

        CloseableHttpResponse response = null;


        try {
            // 发送请求
            response = client.execute(post);
            // 得到响应消息
            HttpEntity entity = response.getEntity();
            // 将消息转换为字符串文本
            String result = EntityUtils.toString(entity, "utf8");
            // 返回结果
            return result;
        } catch (Exception e) {
            log.error("WechatRobotUtil_post failed msg: {} , stackTrace: {}", e.getMessage(), e.getStackTrace());
        } finally {
            // The finally block runs after the return in the try as well as after the catch, so
            // response and client are always released; close errors are printed and swallowed so
            // they cannot replace the result.
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after the catch branch has logged a failure.
        return null;
    }

    /**
     * Fields that are null appear as the text null, since String.format prints a null argument
     * that way.
     */
    private String convertContent(WeChatRobotCallUtilDTO wechatRobotCallDTO) {
        Long cid = wechatRobotCallDTO.getCid();
        String projectName = wechatRobotCallDTO.getProjectName();
        String className = wechatRobotCallDTO.getClassName();
        String methodName = wechatRobotCallDTO.getMethodName();
        String traceId = wechatRobotCallDTO.getTraceId();
        String description = wechatRobotCallDTO.getDescription();
        String inputParam = wechatRobotCallDTO.getInputParam();
        String outParam = wechatRobotCallDTO.getOutParam();

        // Each field line starts with > so it renders as a quote, and the font color attribute
        // groups the lines as warning, comment or info.
        String titles = String.format("实时报警,请相关同事注意: \n");
        String envData = String.format(">环境：<font color=\"warning\">%s</font>\n", env);
        String cidData = String.format(">cid：<font color=\"warning\">%s</font>\n", cid);
        String projectNames = String.format(">项目名:<font color=\"comment\">%s</font>\n", projectName);
        String classNames = String.format(">类名:<font color=\"comment\">%s</font>\n", className);
        String methodNames = String.format(">方法名:<font color=\"comment\">%s</font>\n", methodName);
        String traceIds = String.format(">追踪索引:<font color=\"comment\">%s</font>\n", traceId);
        String descriptions = String.format(">描述:<font color=\"info\">%s</font>\n", description);
        String inputParams = String.format(">入参:<font color=\"info\">%s</font>\n", inputParam);
        String outParams = String.format(">出参:<font color=\"info\">%s</font>\n", outParam);

        // Line order here fixes the order shown in the message: title, environment, cid, project,
        // class, method, trace, description, input, output.
        String content = titles + envData + cidData + projectNames + classNames +
                methodNames + traceIds + descriptions + inputParams + outParams;

        ContentMarkDownDTO contentMarkDownDTO = new ContentMarkDownDTO();
        // The msgtype value tells the receiver which field carries the body, so it must match the
        // markdown property set next.
        contentMarkDownDTO.setMsgtype("markdown");
        contentMarkDownDTO.setMarkdown(new DataContent(content));

        return GsonUtil.toJson(contentMarkDownDTO);
    }


}
