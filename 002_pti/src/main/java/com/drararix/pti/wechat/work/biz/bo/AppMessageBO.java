/*
 * Message data for one uid: title, content, url and imageUrl, a list of message strings, noticeBid
 * and noticeType, opt, and a Long createTime, each null until set.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.util.List;
import lombok.Data;

/**
 * AppMessageBO
 */
@Data
public class AppMessageBO {
    private Long cid;
    private Long uid;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private List<String> messages;
    private String noticeBid;
    private String noticeType;
    private String opt;
    private Long createTime;
}
