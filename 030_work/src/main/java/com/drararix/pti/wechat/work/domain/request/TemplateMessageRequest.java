/*
 * Sends to toUser in company cid a template message made of a template id, a url and key/value
 * content items, along with a list of selected tickets. Unlike the other requests, it does not
 * extend AbstractBase.
 */
package com.drararix.pti.wechat.work.domain.request;

import lombok.Data;

import java.util.List;

/**
 * 发送模板消息（template_msg）
 */
@Data
public class TemplateMessageRequest {
    private Long cid;
    private String toUser;
    private List<String> selectedTicketList;
    private TemplateMsg templateMsg;

    @Data
    public static class TemplateMsg {
        private String templateId;
        private String url;
        /**
         * Each item fills one named key of the template with its value.
         */
        private List<ContentItem> contentItem;
    }

    @Data
    public static class ContentItem {
        private String key;
        private String value;
    }
}
