/*
 * Maps the general approval detail JSON, with @SerializedName bridging the snake_case keys and
 * apply_data.contents parsed as WxApplyDataContent controls.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 企微审批详情（getapprovaldetail 的 info）
 */
@Data
public class WxApprovalDetailBO implements Serializable {
    @SerializedName("sp_no")
    private String spNo;
    @SerializedName("sp_name")
    private String spName;
    @SerializedName("sp_status")
    private Integer spStatus;
    @SerializedName("template_id")
    private String templateId;
    @SerializedName("apply_time")
    private Long applyTime;
    private Applyer applyer;
    @SerializedName("apply_data")
    private ApplyData applyData;

    @Data
    public static class Applyer implements Serializable {
        private String userid;
        private String partyid;
    }

    @Data
    public static class ApplyData implements Serializable {
        private List<WxApplyDataContent> contents;
    }
}
