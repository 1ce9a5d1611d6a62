// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpOrderDetailResult: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** Reply of service/get_order: one order of a suite app. */
@Data
public class WxCpOrderDetailResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    private String orderid;
    @SerializedName("order_status")
    private Integer orderStatus;
    @SerializedName("order_type")
    private Integer orderType;
    @SerializedName("paid_corpid")
    private String paidCorpid;
    @SerializedName("operator_id")
    private String operatorId;
    @SerializedName("suiteid")
    private String suiteId;
    @SerializedName("appid")
    private String appId;
    @SerializedName("edition_id")
    private String editionId;
    @SerializedName("edition_name")
    private String editionName;
    private Integer price;
    @SerializedName("user_count")
    private Integer userCount;
    @SerializedName("order_period")
    private Integer orderPeriod;
    @SerializedName("order_time")
    private Long orderTime;
    @SerializedName("paid_time")
    private Long paidTime;
    @SerializedName("begin_time")
    private Long beginTime;
    @SerializedName("end_time")
    private Long endTime;
    @SerializedName("order_from")
    private Integer orderFrom;
    @SerializedName("operator_corpid")
    private String operatorCorpid;
    @SerializedName("service_share_amount")
    private Integer serviceShareAmount;
    @SerializedName("platform_share_amount")
    private Integer platformShareAmount;
    @SerializedName("dealer_share_amount")
    private Integer dealerAhareAmount;
    /** The dealer (agent) that sold the order. */
    @SerializedName("dealer_corp_info")
    private DealerCorpInfo dealerCorpInfo;

    public String getAgentCorpid() {
        return dealerCorpInfo == null ? null : dealerCorpInfo.getCorpid();
    }

    public String getAgentCorpName() {
        return dealerCorpInfo == null ? null : dealerCorpInfo.getCorpName();
    }

    public static WxCpOrderDetailResult fromJson(String json) {
        return WxCpGsonBuilder.create().fromJson(json, WxCpOrderDetailResult.class);
    }

    @Data
    public static class DealerCorpInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String corpid;
        @SerializedName("corp_name")
        private String corpName;
    }
}
