// Admin door of the message service stand-in (com.drararix.shared.message.api.client.MessageStore): shows the mails the program sent.
package com.drararix.stubs.message;

import com.drararix.shared.message.api.client.MessageStore;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** GET /stub/message/mails: the mails sent through MessageApi.sendEmail, in order ({id, request: {from, toAddress, subject, htmlBody, attachment}}). */
@RestController
@RequestMapping("/stub/message")
public class MessageStubController {

    @Resource
    private MessageStore messageStore;

    @GetMapping("/mails")
    public List<MessageStore.Mail> mails() {
        return messageStore.mails;
    }
}
