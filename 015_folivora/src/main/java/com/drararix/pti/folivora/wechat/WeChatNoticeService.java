/*
 * Sends alert text as a markdown message to a robot webhook URL. sendNotice builds the body
 * through convertContent, posts it with a fresh Apache HttpClient and returns the reply body as a
 * string; failures are logged and give null. The message always starts with a fixed alert title
 * and the configured environment name, then adds start time, end time and description lines only
 * when they are not blank.
 */
package com.drararix.pti.folivora.wechat;

import com.drararix.commons.lang.Argument;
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
     * Environment label read from the commons.env property and printed in every message.
     */
    @Value("${commons.env}")
    protected String env;
    /**
     * 发送消息到企业微信机器人
     * @param wechatRobotCallDTO 消息内容
     * @param url 机器人地址
     * @return 响应内容，失败时为null
     */
    public String sendNotice(WeChatRobotCallUtilDTO wechatRobotCallDTO, String url) {
        String request = convertContent(wechatRobotCallDTO);
        // A new client is built for each call and closed in finally, so no connection is kept
        // between notices.
        HttpClientBuilder builder =  HttpClientBuilder.create();
        CloseableHttpClient client = builder.build();
        HttpPost post = new HttpPost(url);
        post.addHeader("Accept", "application/json");
        post.addHeader("Content-Type", "application/json;charset=utf-8");
        StringEntity requestEntity = null;
        requestEntity = new StringEntity(request, "UTF-8");
        post.setEntity(requestEntity);
        CloseableHttpResponse response = null;
        try {
            response = client.execute(post);
            HttpEntity entity = response.getEntity();
            // The body is returned whatever the HTTP status code is; only failures while sending
            // or reading lead to null.
            return EntityUtils.toString(entity, "utf8");
        } catch (Exception e) {
            log.error("WechatRobotUtil_post failed msg: {} , stackTrace: {}",e.getMessage(),e.getStackTrace());
            return null;
        } finally {
            // The response is closed before the client, each inside its own catch, so a failure
            // closing one still lets the other close.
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

    }

    /**
     * 构建markdown消息内容
     * @param wechatRobotCallDTO 消息内容
     * @return 消息的json串
     */
    private String convertContent(WeChatRobotCallUtilDTO wechatRobotCallDTO) {
        String start  = wechatRobotCallDTO.getStartTime();
        String end = wechatRobotCallDTO.getEndTime();
        String description = wechatRobotCallDTO.getDescription();
        // Lines are joined with newline characters; for example, blank start and end with a
        // description give three lines: title, environment and details.
        String titles = String.format("Feign调用报警: \n");
        String envData = String.format("环境：%s\n",env);
        String content = titles + envData;
        if(Argument.isNotBlank(start)){
            String startTime = String.format("开始时间：%s\n",start);
            content = content+startTime;
        }
        if(Argument.isNotBlank(end)){
            String endTime = String.format("结束时间：%s\n",end);
            content = content+endTime;
        }
        if(Argument.isNotBlank(description)){
            String desc = String.format("详情：%s\n",description);
            content = content + desc;
        }
        ContentMarkDownDTO contentMarkDownDTO = new ContentMarkDownDTO();
        contentMarkDownDTO.setMsgtype("markdown");
        // The DTO is serialized with GsonUtil into the string that sendNotice posts as the request
        // body.
        contentMarkDownDTO.setMarkdown(new DataContent(content));
        return GsonUtil.toJson(contentMarkDownDTO);
    }
}
