/*
 * Sends warning emails through the shared message service, gated by a config switch. Spring calls
 * the instance setters, which fill static fields. The static sendEmail therefore works only after
 * this component has been created; until then warningEmailOpen is false and calls return without
 * sending.
 */
package com.drararix.pti.wechat.work.utils;

import com.drararix.shared.message.api.client.MessageApi;
import com.drararix.shared.message.api.request.SendEmailRequest;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class EmailUtils {

    private static final Logger log = LoggerFactory.getLogger(EmailUtils.class);

    //当前环境
    private static String woquLocation;

    //是否发送预警邮件
    private static boolean warningEmailOpen;
    //邮箱接收人
    private static String[] warningEmailAddresses;
    private static MessageApi messageApi;

    /**
     * @param subject   邮件标题
     * @param content   邮件内容
     * @param toAddress 收件人
     */
    public static void sendEmail(String subject, String content, String[] toAddress) {
        if (!warningEmailOpen) {
            return;
        }
        log.info("发送通知邮件.");
        // A null or empty recipient array falls back to the configured alert list.
        if (ArrayUtils.isEmpty(toAddress)) {
            toAddress = warningEmailAddresses;
        }
        SendEmailRequest request = new SendEmailRequest();
        request.setFrom("hr");
        // Example: location "test" and subject "X" give "[环境:test]X(" followed by the current date
        // from DateUtils and ")".
        request.setSubject(String.format("[环境:%s]%s(%s)", woquLocation, subject, DateUtils.getNowDate()));
        request.setToAddress(toAddress);
        request.setHtmlBody(content + "    注: 该邮件由pti-wechat-work模块发送, 如要关闭该邮件提醒需在配置文件中配置warning.email.open:false");
        try {
            // Any exception from the remote call is logged with the request and not rethrown.
            messageApi.sendEmail(request);
        } catch (Exception e) {
            log.error("调用微服务发送邮件异常, param={}, exception={}", request, ExceptionUtils.getStackTrace(e));
        }
    }

    @Value("${woqu.location}")
    public void setWoquLocation(String woquLocation) {
        EmailUtils.woquLocation = woquLocation;
    }

    @Value("${warning.email.open:false}")
    public void setWarningEmailOpen(boolean warningEmailOpen) {
        EmailUtils.warningEmailOpen = warningEmailOpen;
    }

    /**
     * The comma-separated property, or this default list, is bound to a String array by Spring.
     */
    @Value("${warning.email.addresses:alert-a@mail.example, alert-b@mail.example, alert-c@mail.example}")
    public void setEmailAddresses(String[] warningEmailAddresses) {
        EmailUtils.warningEmailAddresses = warningEmailAddresses;
    }

    @Autowired
    public void setMessageApi(MessageApi messageApi) {
        EmailUtils.messageApi = messageApi;
    }

}
