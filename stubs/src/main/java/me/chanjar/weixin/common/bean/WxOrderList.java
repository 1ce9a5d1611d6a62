// Stand-in for the maker's class me.chanjar.weixin.common.bean.WxOrderList (absent from the public weixin-java-common jar): called members only, written from the callers.
package me.chanjar.weixin.common.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** Reply of service/get_order_list. */
@Data
public class WxOrderList implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    @SerializedName("order_list")
    private List<Order> orderList;

    @Data
    public static class Order implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("orderid")
        private String orderId;
        @SerializedName("order_status")
        private Integer orderStatus;
        @SerializedName("order_type")
        private Integer orderType;
        @SerializedName("paid_corpid")
        private String paidCorpId;
        @SerializedName("operator_id")
        private String operatorId;
        @SerializedName("suiteid")
        private String suiteId;
        @SerializedName("appid")
        private Integer appId;
        @SerializedName("edition_id")
        private String editionId;
        @SerializedName("edition_name")
        private String editionName;
        private Long price;
        @SerializedName("user_count")
        private Long userCount;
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
        private String operatorCorpId;
        @SerializedName("service_share_amount")
        private Long serviceShareAmount;
        @SerializedName("platform_share_amount")
        private Long platformShareAmount;
        @SerializedName("dealer_share_amount")
        private Long dealerShareAmount;
        @SerializedName("dealer_corp_info")
        private DealerCorpInfo dealerCorpInfo;
    }

    @Data
    public static class DealerCorpInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("corpid")
        private String corpId;
        @SerializedName("corp_name")
        private String corpName;
    }
}
