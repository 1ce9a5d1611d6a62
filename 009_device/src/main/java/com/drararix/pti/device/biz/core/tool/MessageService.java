/*
 * Sends an HTML email for a company id through the shared MessageApi client, with the sender set
 * to "hr". Unsuccessful responses and exceptions from the send call are only logged, so the caller
 * gets no signal that the mail failed.
 */
package com.drararix.pti.device.biz.core.tool;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.message.api.client.MessageApi;
import com.drararix.shared.message.api.request.SendEmailRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageService {

    private static final Logger log = LoggerFactory.getLogger(MessageService.class);

    @Autowired
    private MessageApi messageApi;


    public void sendEmailByHR(Long cid, String title, String content, String... toEmailAddress) {
        SendEmailRequest request = new SendEmailRequest();
        request.setCid(cid);
        request.setFrom("hr");
        request.setHtmlBody(content);
        // All varargs addresses go into one request; calling with no addresses passes an empty
        // array.
        request.setToAddress(toEmailAddress);
        request.setSubject(title);
        try {
            Response response = messageApi.sendEmail(request);
            if (!response.isSuccess()) {
                log.error("messageApi._sendEmail failed msg: {}", response.getMsg());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("messageApi._sendEmail failed msg: {}", e.getMessage());
        }

    }
}
