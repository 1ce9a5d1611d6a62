/*
 * Carries cid, the list of eids it targets, title, bizId, url and a Long createTime, along with
 * form items that are each a title and content pair.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

import java.util.List;

/**
 * 待办创建消息
 */
@Data
public class TaskCreateBO {
    private Long cid;
    private List<Integer> eidList;
    private List<FormItem> formItemList;
    private String title;
    private String bizId;
    private String url;
    private Long createTime;

    @Data
    public static class FormItem {
        private String title;
        private String content;
    }
}
