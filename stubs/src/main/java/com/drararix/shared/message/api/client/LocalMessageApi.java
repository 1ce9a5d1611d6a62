// Stand-in for the maker's remote service com.drararix.shared.message.api.client.MessageApi: in-memory implementation (outbox in MessageStore), written from the callers.
package com.drararix.shared.message.api.client;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.message.api.request.SendEmailRequest;
import java.util.UUID;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalMessageApi implements MessageApi {
    @Resource
    private MessageStore store;

    @Override
    public Response<String> sendEmail(SendEmailRequest request) {
        if (request.getToAddress() == null || request.getToAddress().length == 0) {
            return Response.error("缺少收件人");
        }
        String id = UUID.randomUUID().toString();
        store.mails.add(new MessageStore.Mail(id, request));
        return Response.success(id);
    }
}
