/*
 * Message data: cid, title, content, url, noticeBid, and createTime as a Long.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

/**
 * AgencyMessageBO
 */
@Data
public class AgencyMessageBO {
    private Long cid;
    private String title;
    private String content;
    private String url;
    private String noticeBid;
    private Long createTime;
}
