/*
 * syncWorkRecord2Ding parses this from a stored message's data and passes it to
 * IWorkRecord.create; eidList names the employees, and formItemList holds the rows shown on each
 * record.
 */
package com.drararix.pti.dingding.mq.bo;

import java.util.List;
import lombok.Data;

/**
 * A to-do to create as DingTalk work records for the listed employees.
 */
@Data
public class TaskCreateBO {
    private Long cid;
    private List<Integer> eidList;
    private List<TaskCreateBO.FormItem> formItemList;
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
