// Stand-in for the maker's message service storage (com.drararix.shared.message): rules, notices, pushes and mails the message stand-ins hold.
package com.drararix.shared.message.api.client;

import com.drararix.shared.message.api.dto.NoticeRuleDTO;
import com.drararix.shared.message.api.dto.WebSocketMsgDTO;
import com.drararix.shared.message.api.pojo.NoticeAppItem;
import com.drararix.shared.message.api.request.SendEmailRequest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.stereotype.Component;

/** What the program asked the message service to keep or deliver, in order (the outbox a run or test reads). */
@Component
public class MessageStore {
    public final List<NoticeRuleDTO> rules = new CopyOnWriteArrayList<>();
    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    public final List<Push> pushes = new CopyOnWriteArrayList<>();
    public final List<Mail> mails = new CopyOnWriteArrayList<>();

    @Data
    @AllArgsConstructor
    public static class Notice {
        private Long cid;
        private Long uid;
        private NoticeAppItem item;
    }

    @Data
    @AllArgsConstructor
    public static class Push {
        private Long uid;
        private WebSocketMsgDTO msg;
    }

    @Data
    @AllArgsConstructor
    public static class Mail {
        private String id;
        private SendEmailRequest request;
    }
}
