/*
 * Generic approval control whose value can be plain text, a members list, a selector or an
 * attendance part. Gson sets whichever of these the JSON holds and leaves the rest null.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 审批单控件：id 与控件值
 */
@Data
public class WxApplyDataContent implements Serializable {
    private String control;
    private String id;
    private Value value;

    @Data
    public static class Value implements Serializable {
        private String text;
        private List<Members> members;
        private SelectorControl selector;
        private AttendanceControl attendance;
    }
}
