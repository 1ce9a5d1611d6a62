/*
 * Asynchronous alert sender that posts markdown messages to a WeChat Work group robot webhook.
 * sendDingErrorInfo hands each DingErrorMsgDTO to a small static thread pool. There
 * sendPostRequest builds the body with convertContent, posts it to the DTO's uri or to the default
 * webhook, and closes the response and client. The caller never waits for the post or sees its
 * outcome. Failures are printed or logged only, and alerts dropped by the pool disappear silently.
 */
package com.drararix.pti.dingding.util;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.dd.domain.dto.DingErrorMsgDTO;
import com.drararix.pti.dingding.domain.dto.wechat.Content;
import com.drararix.pti.dingding.domain.dto.wechat.ContentMarkDownDTO;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DingErrorMessageSendUtils {

    private static final Logger log = LoggerFactory.getLogger(DingErrorMessageSendUtils.class);
    /**
     * Endpoint used whenever the DTO carries no uri.
     */
    private static final String WECHAT_MESSAGE_GROUP_SEND_URL = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY";

    /**
     * The pool has 2 core threads and can grow to 5; extra threads idle for 5 seconds are ended.
     * Up to 20 tasks can wait in the bounded queue. With DiscardPolicy, an alert arriving while 5
     * threads are busy and 20 are queued is dropped without an exception. Thread names get a
     * random UUID suffix.
     */
    static ThreadPoolExecutor executorService = new ThreadPoolExecutor(2, 5, 5, TimeUnit.SECONDS, new ArrayBlockingQueue<>(20, false), r -> {
        Thread thread = new Thread(r);
        thread.setName("send-taoBo-error-task" + UUID.randomUUID());
        return thread;
    }, new ThreadPoolExecutor.DiscardPolicy());


    /**
     * Returns as soon as the task is queued. The lambda ignores the response string, so callers
     * cannot tell whether the webhook accepted the alert.
     */
    public static void sendDingErrorInfo(DingErrorMsgDTO dingErrorMsgDTO) {
        try {
            executorService.execute(() -> sendPostRequest(dingErrorMsgDTO));
        } catch (Exception e) {
            //如果发送失败，不影响业务流程
            log.error("发送报警到企业微信群异常Exception:{}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * 向企业微信群机器人地址发送预警消息
     *
     * @return HTTP POST回应数据字符串，失败时为null
     */
    private static String sendPostRequest(DingErrorMsgDTO dingErrorMsgDTO) {
        String request = convertContent(dingErrorMsgDTO);
        HttpClientBuilder builder = HttpClientBuilder.create();
        // A new HTTP client is built for each alert and closed in the finally block.
        CloseableHttpClient client = builder.build();
        HttpPost post = null;
        // A blank uri falls back to the default webhook. Otherwise the DTO's uri is used as given.
        if (Argument.isBlank(dingErrorMsgDTO.getUri())) {
            post = new HttpPost(WECHAT_MESSAGE_GROUP_SEND_URL);
        } else {
            post = new HttpPost(dingErrorMsgDTO.getUri());
        }
        post.addHeader("Accept", "application/json");
        post.addHeader("Content-Type", "application/json;charset=utf-8");
        StringEntity requestEntity = null;
        requestEntity = new StringEntity(request, "UTF-8");
        post.setEntity(requestEntity);
        CloseableHttpResponse response = null;
        try {
            // 执行请求
            response = client.execute(post);
            // 从响应模型中获取响应实体
            HttpEntity entity = response.getEntity();
            // The response body is decoded as UTF-8 and returned to the caller.
            return EntityUtils.toString(entity, "utf8");
        } catch (Exception e) {
            // Any execution error is printed to standard error, and the method falls through to
            // return null.
            e.printStackTrace();
        } finally {
            // The response is closed before the client, and each close has its own catch, so a
            // failed response close does not stop the client from closing.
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
        return null;
    }


    private static String convertContent(DingErrorMsgDTO dingErrorMsgDTO) {
        Long cid = dingErrorMsgDTO.getCid();
        String linkCname = dingErrorMsgDTO.getLinkCname();
        Integer eid = dingErrorMsgDTO.getEid();
        String employeeCode = dingErrorMsgDTO.getEmployeeCode();
        String name = dingErrorMsgDTO.getName();
        String msg = dingErrorMsgDTO.getMsg();
        String depts = dingErrorMsgDTO.getDepts();
        String notifier = dingErrorMsgDTO.getNotifier();
        String errorWorkFlow = dingErrorMsgDTO.getErrorWorkFlow();
        // The title, company name and message lines are always present, even when their values are
        // null.
        String titleLine=String.format("实时预警公司cid：<font color=\"warning\">%s</font>,请相关同事注意。\n",cid);
        String companyNameLine=String.format(">公司名：<font color=\"warning\">%s</font>\n",linkCname);
        // Each remaining line is left out when its value is blank, or, for eid, when
        // Argument.isNotPositive reports it. Lines are joined in this order: title, company,
        // department, employee code, eid, name, form content, message, notifier.
        String employeeCodeLine=Argument.isBlank(employeeCode)?"" : String.format(">工号：<font color=\"warning\">%s</font>\n",employeeCode);
        String eidLine=Argument.isNotPositive(eid)?"" : String.format(">eid：<font color=\"warning\">%s</font>\n",eid);
        String deptLine=Argument.isBlank(depts)?"" : String.format(">部门：<font color=\"warning\">%s</font>\n",depts);
        String nameLine=Argument.isBlank(name)?"" : String.format(">姓名：<font color=\"warning\">%s</font>\n",name);
        String workFlowLine=Argument.isBlank(errorWorkFlow)?"" : String.format(">表单内容：<font color=\"warning\">%s</font>\n",errorWorkFlow);
        String msgLine=String.format(">预警内容：<font color=\"warning\">%s</font>\n",msg);
        // The notifier is rendered as an <@id> mention on its own final line.
        String notifierLine=Argument.isBlank(notifier)?"" : String.format("<@%s>\n",notifier);
        String content=titleLine+companyNameLine+deptLine+employeeCodeLine+eidLine+nameLine+workFlowLine+msgLine+notifierLine;
        ContentMarkDownDTO contentMarkDownDTO = new ContentMarkDownDTO();
        Content markDownContent = new Content();
        markDownContent.setContent(content);
        // The markdown text is wrapped with msgtype "markdown" before being serialized to JSON,
        // and that JSON becomes the request body.
        contentMarkDownDTO.setMsgtype("markdown");
        contentMarkDownDTO.setMarkdown(markDownContent);
        return JsonUtil.toJson(contentMarkDownDTO);
    }

}
