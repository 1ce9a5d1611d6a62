/*
 * Models one control of the punch-correction form. Gson fills only value.punch_correction and
 * leaves any other keys under value unread, while PunchCorrection keeps its state text and a Long
 * time.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

/**
 * 补卡审批单控件
 */
@Data
public class WxApplyBukaDataContent implements Serializable {
    private String control;
    private String id;
    private Value value;

    @Data
    public static class Value implements Serializable {
        @SerializedName("punch_correction")
        private PunchCorrection punchCorrection;
    }

    @Data
    public static class PunchCorrection implements Serializable {
        private String state;
        private Long time;
    }
}
