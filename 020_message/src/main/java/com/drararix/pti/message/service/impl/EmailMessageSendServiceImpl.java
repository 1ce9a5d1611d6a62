/*
 * Sends EmailMessage payloads through the MessageApi client after three gates: type, the
 * emailEnabled flag and valid(). ConvertUtils turns the payload into a SendEmailRequest, and the
 * response's success flag becomes the result.
 */
package com.drararix.pti.message.service.impl;

import com.drararix.commons.util.ConvertUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.message.EmailMessage;
import com.drararix.pti.message.Message;
import com.drararix.pti.message.config.MessageConfig;
import com.drararix.pti.message.service.MessageSendService;
import com.drararix.shared.message.api.client.MessageApi;
import com.drararix.shared.message.api.request.SendEmailRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class EmailMessageSendServiceImpl implements MessageSendService {

    @Autowired(required = false)
    private MessageApi messageApi;

    @Autowired
    private MessageConfig messageConfig;

    @Override
    public boolean send(Message message) {
        // Returning false for other types lets the facade offer every message to every sender.
        if (!(message instanceof EmailMessage)) {
            return false;
        }

        // The flag is checked before the cast and validation, so a disabled sender never inspects
        // the payload.
        if (!messageConfig.isEmailEnabled()) {
            return false;
        }

        EmailMessage emailMessage = (EmailMessage) message;
        if (!emailMessage.valid()) {
            return false;
        }

        Response<?> response = messageApi.sendEmail(ConvertUtils.convert(emailMessage, SendEmailRequest::new));
        if (!response.isSuccess()) {
            // The whole message, including recipients and body, is logged, and only on failure.
            log.error("failed sendEmail: request={}, response={}", message, response);
        }
        return response.isSuccess();
    }
}
