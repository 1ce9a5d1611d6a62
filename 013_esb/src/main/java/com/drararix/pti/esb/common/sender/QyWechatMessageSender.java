/*
 * Builds a markdown text from the title, cid, project code and content, wraps it as {msgtype:
 * markdown, markdown: {content}}, and posts it as JSON. When no robot url is given, the url is
 * read from the EsbCommonProperties bean through SpringApplicationUtils, so that path needs a
 * running Spring context. All fields are final and set once in the constructor.
 */
package com.drararix.pti.esb.common.sender;

import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.utils.SpringApplicationUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

import lombok.Getter;

/**
 * Sync warning posted as markdown to the WeCom group robot of esb-core.common.notice-qw-robot-url.
 */
@Getter
public class QyWechatMessageSender extends MessageBaseSender {

    private final Long cid;

    private final String title;

    private final String projectCode;

    private final String content;

    /** Robot url; null: esb-core.common.notice-qw-robot-url. */
    private final String robotUrl;

    public QyWechatMessageSender(Long cid, String title, String projectCode, String content) {
        // Passes a null url, so sendNotice falls back to the configured one.
        this(cid, title, projectCode, content, null);
    }

    public QyWechatMessageSender(Long cid, String title, String projectCode, String content, String robotUrl) {
        this.cid = cid;
        this.title = title;
        this.projectCode = projectCode;
        this.content = content;
        this.robotUrl = robotUrl;
    }

    @Override
    public void sendNotice() {
        // The title becomes a level-three heading, cid and project follow as quoted lines, then a
        // blank line and the content; for example, title T and cid 1 give "### T", then "> cid:
        // 1".
        String text = String.format("### %s\n> cid: %s\n> 项目: %s\n\n%s", title, cid, projectCode, content);
        Map<String, Object> body = new HashMap<>();
        body.put("msgtype", "markdown");
        body.put("markdown", Collections.singletonMap("content", text));
        // The url is chosen at send time, so a change to the configured value takes effect on the
        // next send.
        String url = robotUrl != null ? robotUrl : SpringApplicationUtils.getBean(EsbCommonProperties.class).getNoticeQwRobotUrl();
        // A new RestTemplate is made per call and the response text is discarded; HTTP error
        // statuses surface as exceptions to the caller.
        new RestTemplate().postForObject(url, body, String.class);
    }
}
