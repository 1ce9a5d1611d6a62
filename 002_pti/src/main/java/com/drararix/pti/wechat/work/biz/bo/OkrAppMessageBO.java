/*
 * Message data keyed by cid and an Integer eid: title, content, url, imageUrl, a list of message
 * strings and noticeBid.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.util.List;
import lombok.Data;

/**
 * OkrAppMessageBO
 */
@Data
public class OkrAppMessageBO {
    private Long cid;
    private Integer eid;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private List<String> messages;
    private String noticeBid;
}
