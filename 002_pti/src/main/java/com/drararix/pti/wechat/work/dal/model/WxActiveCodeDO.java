/*
 * Keeps one row of wx_active_code as a mutable bean of nine fields. The activation and expiry
 * times are plain Strings, while the trial expiry is a LocalDateTime. Setters store values as
 * given, and getters return them without parsing or defaulting. equals, hashCode and toString all
 * use the same nine fields in declaration order and leave out the inherited BaseDO state, so the
 * three stay consistent while an instance is not modified.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

/**
 * 保存离职继承的激活码
 *
 */
@Table(name = "wx_active_code")
public class WxActiveCodeDO extends BaseDO {

    /**
     * A nullable Integer that is compared in equals, so two copies of a row that differ only here
     * are unequal.
     */
    private Integer lockVersion;

    //企业Id
    private String corpId;
    //订单Id
    private String orderId;
    //激活码
    private String activeCode;
    //激活时间
    private String activeTime;
    //过期时间
    private String expireTime;

    /**
     * 使用状态
     */
    private Integer useStatus;
    /**
     * 交接成员userid
     */
    private String handoverUserid;
    /**
     * 试用过期时间
     */
    private LocalDateTime availableTime;


    /**
     * Supplies BaseDO with a fixed literal that differs from those of the other model classes in
     * this package.
     */
    @Override
    protected String tableId() {
        return "4100";
    }


    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getActiveCode() {
        return activeCode;
    }

    /**
     * Returned exactly as stored, since no parsing happens in this class. Sorting or comparing
     * these Strings orders them by characters, not by instants, so the same moment written in two
     * formats compares unequal.
     */
    public String getActiveTime() {
        return activeTime;
    }

    /**
     * Also raw text, so every note on getActiveTime applies here as well.
     */
    public String getExpireTime() {
        return expireTime;
    }

    /**
     * An Integer that can be null. Compare it with equals rather than ==, because boxed values
     * outside -128 to 127 are not guaranteed to be the same object.
     */
    public Integer getUseStatus() {
        return useStatus;
    }

    public String getHandoverUserid() {
        return handoverUserid;
    }

    /**
     * A LocalDateTime carries no zone or offset, so the same value means different instants in
     * different zones.
     */
    public LocalDateTime getAvailableTime() {
        return availableTime;
    }

    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public void setHandoverUserid(String handoverUserid) {
        this.handoverUserid = handoverUserid;
    }

    /**
     * LocalDateTime is immutable, so keeping the caller's reference cannot let later changes leak
     * in.
     */
    public void setAvailableTime(LocalDateTime availableTime) {
        this.availableTime = availableTime;
    }

    /**
     * Nine-field value equality. String times compare by text, and availableTime uses
     * LocalDateTime.equals, which needs the same date and time down to the nanosecond.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxActiveCodeDO)) return false;
        final WxActiveCodeDO other = (WxActiveCodeDO) o;
        // Asks the other object whether it accepts this one, so a subclass with its own canEqual
        // keeps equality symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        // The null-safe pattern repeated for every field: both null matches, one null fails, and
        // otherwise the field's equals decides.
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
        final Object this$activeCode = this.getActiveCode();
        final Object other$activeCode = other.getActiveCode();
        if (this$activeCode == null ? other$activeCode != null : !this$activeCode.equals(other$activeCode))
            return false;
        final Object this$activeTime = this.getActiveTime();
        final Object other$activeTime = other.getActiveTime();
        if (this$activeTime == null ? other$activeTime != null : !this$activeTime.equals(other$activeTime))
            return false;
        final Object this$expireTime = this.getExpireTime();
        final Object other$expireTime = other.getExpireTime();
        if (this$expireTime == null ? other$expireTime != null : !this$expireTime.equals(other$expireTime))
            return false;
        final Object this$useStatus = this.getUseStatus();
        final Object other$useStatus = other.getUseStatus();
        if (this$useStatus == null ? other$useStatus != null : !this$useStatus.equals(other$useStatus)) return false;
        final Object this$handoverUserid = this.getHandoverUserid();
        final Object other$handoverUserid = other.getHandoverUserid();
        if (this$handoverUserid == null ? other$handoverUserid != null : !this$handoverUserid.equals(other$handoverUserid))
            return false;
        final Object this$availableTime = this.getAvailableTime();
        final Object other$availableTime = other.getAvailableTime();
        // The last check, and reaching the return after it means all nine fields matched.
        if (this$availableTime == null ? other$availableTime != null : !this$availableTime.equals(other$availableTime))
            return false;
        return true;
    }

    /**
     * True for WxActiveCodeDO and subclasses, and the reverse call in equals relies on it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WxActiveCodeDO;
    }

    /**
     * Mirrors equals field by field. result starts at 1, and each field multiplies by 59 and adds
     * its hash, or 43 when null: lockVersion 1 gives 60, then a null corpId gives 60*59+43 = 3583.
     * Changing any field after the object is put in a hash-based collection stops it from being
     * found there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $orderId = this.getOrderId();
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $activeCode = this.getActiveCode();
        result = result * PRIME + ($activeCode == null ? 43 : $activeCode.hashCode());
        final Object $activeTime = this.getActiveTime();
        result = result * PRIME + ($activeTime == null ? 43 : $activeTime.hashCode());
        final Object $expireTime = this.getExpireTime();
        result = result * PRIME + ($expireTime == null ? 43 : $expireTime.hashCode());
        final Object $useStatus = this.getUseStatus();
        result = result * PRIME + ($useStatus == null ? 43 : $useStatus.hashCode());
        final Object $handoverUserid = this.getHandoverUserid();
        result = result * PRIME + ($handoverUserid == null ? 43 : $handoverUserid.hashCode());
        final Object $availableTime = this.getAvailableTime();
        result = result * PRIME + ($availableTime == null ? 43 : $availableTime.hashCode());
        return result;
    }

    /**
     * Prints all nine fields, and availableTime appears in LocalDateTime's ISO-8601 text.
     */
    @Override
    public String toString() {
        return "WxActiveCodeDO(lockVersion=" + this.getLockVersion() + ", corpId=" + this.getCorpId() + ", orderId=" + this.getOrderId() + ", activeCode=" + this.getActiveCode() + ", activeTime=" + this.getActiveTime() + ", expireTime=" + this.getExpireTime() + ", useStatus=" + this.getUseStatus() + ", handoverUserid=" + this.getHandoverUserid() + ", availableTime=" + this.getAvailableTime() + ")";
    }
}
