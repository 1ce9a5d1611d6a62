/*
 * Response of the order list call: an error code and message plus the list of orders. Each nested
 * Order holds the order's ids, status, type, edition, price, user count, period, time stamps and
 * share amounts, and a DealerCorpInfo naming the dealer's corp.
 */
package com.drararix.pti.wechat.work.domain.response;

import lombok.Data;

import java.util.List;

/**
 * 企微-订单列表
 */
@Data
public class WxOrderListResponse {
    private Integer errcode;
    private String errmsg;
    private List<Order> orderList;

    /**
     * Price, the three share amounts and the times are Long, so values beyond the Integer range
     * still fit.
     */
    @Data
    public static class Order {
        private String orderId;
        private Integer orderStatus;
        private Integer orderType;
        private String paidCorpId;
        private String operatorId;
        private String suiteId;
        private Integer appId;
        private String editionId;
        private String editionName;
        private Long price;
        private Long userCount;
        private Integer orderPeriod;
        private Long orderTime;
        private Long paidTime;
        private Long beginTime;
        private Long endTime;
        private Integer orderFrom;
        private String operatorCorpId;
        private Long serviceShareAmount;
        private Long platformShareAmount;
        private Long dealerShareAmount;
        private DealerCorpInfo dealerCorpInfo;
    }

    @Data
    public static class DealerCorpInfo {
        private String corpId;
        private String corpName;
    }
}
