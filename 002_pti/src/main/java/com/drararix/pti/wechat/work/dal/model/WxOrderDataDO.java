/*
 * Holds one row of the wx_order_data table as mutable fields, with plain getters and setters and
 * inherited state from BaseDO. equals, hashCode and toString all read the same 23 declared fields
 * through their getters, in declaration order. None of them calls into the superclass, so
 * inherited fields never affect equality, hashing or the printed form. canEqual works with equals
 * so that subclasses can keep comparisons symmetric. Times are held as strings and amounts as
 * Integer, and this class does no parsing, conversion or validation on them.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

/**
 * Sets the table name used by the javax.persistence mapping, so renaming the class does not change
 * which table the row belongs to.
 */
@Table(name="wx_order_data")
public class WxOrderDataDO extends BaseDO {

    /**
     * This is the first field checked in equals and the first mixed into hashCode, so objects with
     * different order ids fail fast. It has no other special role, because every remaining field
     * is compared as well.
     */
    private String orderid;
    /**
     * Boxed Integer fields like this one accept null, and equals treats null as different from
     * every number, including 0.
     */
    private Integer orderStatus;
    private Integer orderType;
    private String paidCorpid;
    private String operatorId;
    private String suiteId;
    private String appId;
    private String editionId;
    private String editionName;
    /**
     * price and the three share amounts are plain Integer values with no unit or scale conversion
     * in this class; whatever value is set is exactly what equals, hashCode and toString see.
     */
    private Integer price;
    private Integer userCount;
    private Integer orderPeriod;
    /**
     * The four time fields are kept as text, so equals compares exact characters: the same moment
     * written in two formats counts as unequal, and nothing here parses or orders them.
     */
    private String orderTime;
    private String paidTime;
    private String beginTime;
    private String endTime;
    private Integer orderFrom;
    private String operatorCorpid;
    private Integer serviceShareAmount;
    private Integer platformShareAmount;
    /**
     * equals, hashCode and toString reach this field only through getDealerAhareAmount, so
     * renaming the field or its accessor has to be carried into all three.
     */
    private Integer dealerAhareAmount;
    private String agentCorpid;
    /**
     * Like every other field, it is part of equals and hashCode, so two orders that differ only in
     * this name are unequal.
     */
    private String agentCorpName;//代理商公司名称


    /**
     * Getters return the stored reference with no copy or default, so a null set earlier comes
     * back as null.
     */
    public String getOrderid() {
        return orderid;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getPaidCorpid() {
        return paidCorpid;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getSuiteId() {
        return suiteId;
    }

    public String getAppId() {
        return appId;
    }

    public String getEditionId() {
        return editionId;
    }

    public String getEditionName() {
        return editionName;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public Integer getOrderPeriod() {
        return orderPeriod;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getOrderFrom() {
        return orderFrom;
    }

    public String getOperatorCorpid() {
        return operatorCorpid;
    }

    public Integer getServiceShareAmount() {
        return serviceShareAmount;
    }

    public Integer getPlatformShareAmount() {
        return platformShareAmount;
    }

    public Integer getDealerAhareAmount() {
        return dealerAhareAmount;
    }

    public String getAgentCorpid() {
        return agentCorpid;
    }

    public String getAgentCorpName() {
        return agentCorpName;
    }

    /**
     * Setters do no validation, trimming or null check; any value, null included, is stored as
     * given and changes what equals and hashCode report afterwards.
     */
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setPaidCorpid(String paidCorpid) {
        this.paidCorpid = paidCorpid;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEditionId(String editionId) {
        this.editionId = editionId;
    }

    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public void setOrderPeriod(Integer orderPeriod) {
        this.orderPeriod = orderPeriod;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderFrom(Integer orderFrom) {
        this.orderFrom = orderFrom;
    }

    public void setOperatorCorpid(String operatorCorpid) {
        this.operatorCorpid = operatorCorpid;
    }

    public void setServiceShareAmount(Integer serviceShareAmount) {
        this.serviceShareAmount = serviceShareAmount;
    }

    public void setPlatformShareAmount(Integer platformShareAmount) {
        this.platformShareAmount = platformShareAmount;
    }

    public void setDealerAhareAmount(Integer dealerAhareAmount) {
        this.dealerAhareAmount = dealerAhareAmount;
    }

    public void setAgentCorpid(String agentCorpid) {
        this.agentCorpid = agentCorpid;
    }

    public void setAgentCorpName(String agentCorpName) {
        this.agentCorpName = agentCorpName;
    }

    /**
     * Walks all 23 declared fields through their getters and returns false at the first mismatch.
     * super.equals is never called, so two instances whose declared fields match are equal
     * whatever their inherited fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxOrderDataDO)) return false;
        WxOrderDataDO other = (WxOrderDataDO) o;
        // Asking the other object, rather than this one, whether it accepts the comparison keeps
        // equals symmetric. If a subclass overrides canEqual to demand its own type,
        // base.equals(sub) fails here just as sub.equals(base) does.
        if (!other.canEqual(this)) return false;
        Object this$orderid = this.getOrderid();
        Object other$orderid = other.getOrderid();
        // This null-safe test is repeated for every field: two nulls match, one null against a
        // value fails, and otherwise the field's own equals decides. As a result, Integer fields
        // compare by value rather than by reference.
        if (this$orderid == null ? other$orderid != null : !this$orderid.equals(other$orderid)) return false;
        Object this$orderStatus = this.getOrderStatus();
        Object other$orderStatus = other.getOrderStatus();
        if (this$orderStatus == null ? other$orderStatus != null : !this$orderStatus.equals(other$orderStatus))
            return false;
        Object this$orderType = this.getOrderType();
        Object other$orderType = other.getOrderType();
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        Object this$paidCorpid = this.getPaidCorpid();
        Object other$paidCorpid = other.getPaidCorpid();
        if (this$paidCorpid == null ? other$paidCorpid != null : !this$paidCorpid.equals(other$paidCorpid))
            return false;
        Object this$operatorId = this.getOperatorId();
        Object other$operatorId = other.getOperatorId();
        if (this$operatorId == null ? other$operatorId != null : !this$operatorId.equals(other$operatorId))
            return false;
        Object this$suiteId = this.getSuiteId();
        Object other$suiteId = other.getSuiteId();
        if (this$suiteId == null ? other$suiteId != null : !this$suiteId.equals(other$suiteId)) return false;
        Object this$appId = this.getAppId();
        Object other$appId = other.getAppId();
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) return false;
        Object this$editionId = this.getEditionId();
        Object other$editionId = other.getEditionId();
        if (this$editionId == null ? other$editionId != null : !this$editionId.equals(other$editionId)) return false;
        Object this$editionName = this.getEditionName();
        Object other$editionName = other.getEditionName();
        if (this$editionName == null ? other$editionName != null : !this$editionName.equals(other$editionName))
            return false;
        Object this$price = this.getPrice();
        Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        Object this$userCount = this.getUserCount();
        Object other$userCount = other.getUserCount();
        if (this$userCount == null ? other$userCount != null : !this$userCount.equals(other$userCount)) return false;
        Object this$orderPeriod = this.getOrderPeriod();
        Object other$orderPeriod = other.getOrderPeriod();
        if (this$orderPeriod == null ? other$orderPeriod != null : !this$orderPeriod.equals(other$orderPeriod))
            return false;
        Object this$orderTime = this.getOrderTime();
        Object other$orderTime = other.getOrderTime();
        if (this$orderTime == null ? other$orderTime != null : !this$orderTime.equals(other$orderTime)) return false;
        Object this$paidTime = this.getPaidTime();
        Object other$paidTime = other.getPaidTime();
        if (this$paidTime == null ? other$paidTime != null : !this$paidTime.equals(other$paidTime)) return false;
        Object this$beginTime = this.getBeginTime();
        Object other$beginTime = other.getBeginTime();
        if (this$beginTime == null ? other$beginTime != null : !this$beginTime.equals(other$beginTime)) return false;
        Object this$endTime = this.getEndTime();
        Object other$endTime = other.getEndTime();
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) return false;
        Object this$orderFrom = this.getOrderFrom();
        Object other$orderFrom = other.getOrderFrom();
        if (this$orderFrom == null ? other$orderFrom != null : !this$orderFrom.equals(other$orderFrom)) return false;
        Object this$operatorCorpid = this.getOperatorCorpid();
        Object other$operatorCorpid = other.getOperatorCorpid();
        if (this$operatorCorpid == null ? other$operatorCorpid != null : !this$operatorCorpid.equals(other$operatorCorpid))
            return false;
        Object this$serviceShareAmount = this.getServiceShareAmount();
        Object other$serviceShareAmount = other.getServiceShareAmount();
        if (this$serviceShareAmount == null ? other$serviceShareAmount != null : !this$serviceShareAmount.equals(other$serviceShareAmount))
            return false;
        Object this$platformShareAmount = this.getPlatformShareAmount();
        Object other$platformShareAmount = other.getPlatformShareAmount();
        if (this$platformShareAmount == null ? other$platformShareAmount != null : !this$platformShareAmount.equals(other$platformShareAmount))
            return false;
        Object this$dealerAhareAmount = this.getDealerAhareAmount();
        Object other$dealerAhareAmount = other.getDealerAhareAmount();
        if (this$dealerAhareAmount == null ? other$dealerAhareAmount != null : !this$dealerAhareAmount.equals(other$dealerAhareAmount))
            return false;
        Object this$agentCorpid = this.getAgentCorpid();
        Object other$agentCorpid = other.getAgentCorpid();
        if (this$agentCorpid == null ? other$agentCorpid != null : !this$agentCorpid.equals(other$agentCorpid))
            return false;
        Object this$agentCorpName = this.getAgentCorpName();
        Object other$agentCorpName = other.getAgentCorpName();
        if (this$agentCorpName == null ? other$agentCorpName != null : !this$agentCorpName.equals(other$agentCorpName))
            return false;
        // Reached only when every one of the 23 field comparisons matched.
        return true;
    }

    /**
     * Returns true for this class and for any subclass. A subclass that adds fields and its own
     * equals should override this as well, so that the check near the start of equals rejects
     * plain instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WxOrderDataDO;
    }

    /**
     * Folds the same 23 fields as equals, in the same order, so equal objects get equal hashes.
     * result starts at 1, and each step computes result * 59 plus the field's hash, or 43 for
     * null. With all fields null, the first step gives 1 * 59 + 43 = 102 and the second 102 * 59 +
     * 43 = 6061; later steps overflow and wrap as int arithmetic does. Changing any field after
     * the object is stored in a hash-based set or used as a map key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $orderid = this.getOrderid();
        result = result * PRIME + ($orderid == null ? 43 : $orderid.hashCode());
        Object $orderStatus = this.getOrderStatus();
        result = result * PRIME + ($orderStatus == null ? 43 : $orderStatus.hashCode());
        Object $orderType = this.getOrderType();
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        Object $paidCorpid = this.getPaidCorpid();
        result = result * PRIME + ($paidCorpid == null ? 43 : $paidCorpid.hashCode());
        Object $operatorId = this.getOperatorId();
        result = result * PRIME + ($operatorId == null ? 43 : $operatorId.hashCode());
        Object $suiteId = this.getSuiteId();
        result = result * PRIME + ($suiteId == null ? 43 : $suiteId.hashCode());
        Object $appId = this.getAppId();
        result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
        Object $editionId = this.getEditionId();
        result = result * PRIME + ($editionId == null ? 43 : $editionId.hashCode());
        Object $editionName = this.getEditionName();
        result = result * PRIME + ($editionName == null ? 43 : $editionName.hashCode());
        Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        Object $userCount = this.getUserCount();
        result = result * PRIME + ($userCount == null ? 43 : $userCount.hashCode());
        Object $orderPeriod = this.getOrderPeriod();
        result = result * PRIME + ($orderPeriod == null ? 43 : $orderPeriod.hashCode());
        Object $orderTime = this.getOrderTime();
        result = result * PRIME + ($orderTime == null ? 43 : $orderTime.hashCode());
        Object $paidTime = this.getPaidTime();
        result = result * PRIME + ($paidTime == null ? 43 : $paidTime.hashCode());
        Object $beginTime = this.getBeginTime();
        result = result * PRIME + ($beginTime == null ? 43 : $beginTime.hashCode());
        Object $endTime = this.getEndTime();
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        Object $orderFrom = this.getOrderFrom();
        result = result * PRIME + ($orderFrom == null ? 43 : $orderFrom.hashCode());
        Object $operatorCorpid = this.getOperatorCorpid();
        result = result * PRIME + ($operatorCorpid == null ? 43 : $operatorCorpid.hashCode());
        Object $serviceShareAmount = this.getServiceShareAmount();
        result = result * PRIME + ($serviceShareAmount == null ? 43 : $serviceShareAmount.hashCode());
        Object $platformShareAmount = this.getPlatformShareAmount();
        result = result * PRIME + ($platformShareAmount == null ? 43 : $platformShareAmount.hashCode());
        Object $dealerAhareAmount = this.getDealerAhareAmount();
        result = result * PRIME + ($dealerAhareAmount == null ? 43 : $dealerAhareAmount.hashCode());
        Object $agentCorpid = this.getAgentCorpid();
        result = result * PRIME + ($agentCorpid == null ? 43 : $agentCorpid.hashCode());
        Object $agentCorpName = this.getAgentCorpName();
        result = result * PRIME + ($agentCorpName == null ? 43 : $agentCorpName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every declared field through its getter in declaration order; null fields print as
        // the word null, and inherited fields are left out.
        return "WxOrderDataDO(orderid=" + this.getOrderid() + ", orderStatus=" + this.getOrderStatus() + ", orderType=" + this.getOrderType() + ", paidCorpid=" + this.getPaidCorpid() + ", operatorId=" + this.getOperatorId() + ", suiteId=" + this.getSuiteId() + ", appId=" + this.getAppId() + ", editionId=" + this.getEditionId() + ", editionName=" + this.getEditionName() + ", price=" + this.getPrice() + ", userCount=" + this.getUserCount() + ", orderPeriod=" + this.getOrderPeriod() + ", orderTime=" + this.getOrderTime() + ", paidTime=" + this.getPaidTime() + ", beginTime=" + this.getBeginTime() + ", endTime=" + this.getEndTime() + ", orderFrom=" + this.getOrderFrom() + ", operatorCorpid=" + this.getOperatorCorpid() + ", serviceShareAmount=" + this.getServiceShareAmount() + ", platformShareAmount=" + this.getPlatformShareAmount() + ", dealerAhareAmount=" + this.getDealerAhareAmount() + ", agentCorpid=" + this.getAgentCorpid() + ", agentCorpName=" + this.getAgentCorpName() + ")";
    }
}
