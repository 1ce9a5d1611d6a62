/*
 * Holds a shop ID and a begin and end time as plain strings; the @ApiModel annotation only feeds
 * Swagger documentation. Nothing here parses the times or checks that the begin time comes before
 * the end time, so values pass through exactly as set. equals and hashCode use all three fields
 * null-safely, in the order shopId, beginDateTime, endDateTime.
 */
package com.drararix.pti.pickup.domain.request;

import io.swagger.annotations.ApiModel;

@ApiModel("根据shopid得到数据")
public class ApiSerialdataRequest {

    /**
     * 门店ID
     */
    private String shopId;

    /**
     * 起始时间
     */
    private String beginDateTime;

    /**
     * 结束时间
     */
    private String endDateTime;

    /**
     * The shop ID is a String here, unlike the Integer shopId in ShopDetailDTO, so moving a value
     * between the two needs a conversion.
     */
    public String getShopId() {
        return shopId;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Times are compared as raw strings in equals, so the same instant written in two different
     * formats makes two objects unequal.
     */
    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ApiSerialdataRequest)) return false;
        final ApiSerialdataRequest other = (ApiSerialdataRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$shopId = this.getShopId();
        final Object other$shopId = other.getShopId();
        if (this$shopId == null ? other$shopId != null : !this$shopId.equals(other$shopId)) return false;
        final Object this$beginDateTime = this.getBeginDateTime();
        final Object other$beginDateTime = other.getBeginDateTime();
        if (this$beginDateTime == null ? other$beginDateTime != null : !this$beginDateTime.equals(other$beginDateTime))
            return false;
        final Object this$endDateTime = this.getEndDateTime();
        final Object other$endDateTime = other.getEndDateTime();
        if (this$endDateTime == null ? other$endDateTime != null : !this$endDateTime.equals(other$endDateTime))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ApiSerialdataRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $shopId = this.getShopId();
        // Starting from 1, each field multiplies the running value by 59 and adds its String hash,
        // or 43 if null; with all three fields null the result is 357642.
        result = result * PRIME + ($shopId == null ? 43 : $shopId.hashCode());
        final Object $beginDateTime = this.getBeginDateTime();
        result = result * PRIME + ($beginDateTime == null ? 43 : $beginDateTime.hashCode());
        final Object $endDateTime = this.getEndDateTime();
        result = result * PRIME + ($endDateTime == null ? 43 : $endDateTime.hashCode());
        return result;
    }

    public String toString() {
        return "ApiSerialdataRequest(shopId=" + this.getShopId() + ", beginDateTime=" + this.getBeginDateTime() + ", endDateTime=" + this.getEndDateTime() + ")";
    }
}
