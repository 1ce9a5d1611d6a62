/*
 * Sends alert notices as markdown JSON by HTTP POST to the URL set by we-chat.robot-url. Callers
 * pass either the separate values or a filled WeChatRobotCallUtilDTO. convertContent turns the DTO
 * into the JSON body, adding env from commons.env, and sendNotice posts it. Each send builds its
 * own HTTP client and closes the response and client in finally. Errors are logged and null is
 * returned, so a failed notice never throws to the caller.
 */
package com.drararix.pti.id.induction.wechat;

import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.wechat.DataContent;
import com.drararix.pti.device.wechat.WeChatRobotCallUtilDTO;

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
     * Shown on the environment line of every message.
     */
    @Value("${commons.env}")
    protected String env;
    @Value("${we-chat.robot-url}")
    private String url;


    /**
     * The response text from the other overload is discarded, so the caller gets no sign of
     * success or failure.
     */
    public void sendNotice(Long cid, String className, String methodName, String desc, String traceId) {
        WeChatRobotCallUtilDTO dto = new WeChatRobotCallUtilDTO(cid, className, methodName, desc);
        dto.setTraceId(traceId);
        sendNotice(dto);
    }

    /**
     * Returns the response body read as UTF-8, or null when execute or reading the body throws. No
     * connection is reused between calls because a new client is built and closed each time.
     */
    public String sendNotice(WeChatRobotCallUtilDTO wechatRobotCallDTO) {
        String request = convertContent(wechatRobotCallDTO);
        HttpClientBuilder builder = HttpClientBuilder.create();
        CloseableHttpClient client = builder.build();
        HttpPost post = new HttpPost(url);
        post.addHeader("Accept", "application/json");
        post.addHeader("Content-Type", "application/json;charset=utf-8");
        StringEntity requestEntity = null;
        // The UTF-8 charset on the entity matches the Content-Type header, so the Chinese labels
        // are sent intact.
        requestEntity = new StringEntity(request, "UTF-8");
        post.setEntity(requestEntity);
        CloseableHttpResponse response = null;
        try {
            response = client.execute(post);
            HttpEntity entity = response.getEntity();
            return EntityUtils.toString(entity, "utf8");
        } catch (Exception e) {
            log.error("WechatRobotUtil_post failed msg: {} , stackTrace: {}", e.getMessage(), e.getStackTrace());
            return null;
        } finally {
            // The response stays null when execute threw, so the guard avoids closing a missing
            // response.
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The client is closed even after a failure. Close errors are only printed, so they
            // cannot replace the value already being returned.
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 转化为markdown
     */
    private String convertContent(WeChatRobotCallUtilDTO wechatRobotCallDTO) {
        // String.format writes a null field as the text "null", so missing DTO values show up as
        // "null" in the message rather than failing.
        Long cid = wechatRobotCallDTO.getCid();
        String projectName = wechatRobotCallDTO.getProjectName();
        String className = wechatRobotCallDTO.getClassName();
        String methodName = wechatRobotCallDTO.getMethodName();
        String traceId = wechatRobotCallDTO.getTraceId();
        String description = wechatRobotCallDTO.getDescription();
        String inputParam = wechatRobotCallDTO.getInputParam();
        String outParam = wechatRobotCallDTO.getOutParam();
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

        // The concatenation order sets the line order: title, environment, cid, project, class,
        // method, trace id, description, input, output.
        String content = titles + envData + cidData + projectNames + classNames + methodNames + traceIds + descriptions + inputParams + outParams;
        ContentMarkDownDTO contentMarkDownDTO = new ContentMarkDownDTO();
        // The msgtype value "markdown" matches the name of the field set just below.
        contentMarkDownDTO.setMsgtype("markdown");
        DataContent dataContent = new DataContent(content);
        contentMarkDownDTO.setMarkdown(dataContent);
        // The result is a JSON object with two keys, msgtype and markdown; markdown wraps the
        // built text in a DataContent.
        return GsonUtil.toJson(contentMarkDownDTO);
    }

}
