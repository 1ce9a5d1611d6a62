/*
 * Holds one row of the wechat_message table as a mutable bean that adds seven columns to what
 * BaseDO provides. Callers fill it through the setters and read it through the getters, and
 * nothing is checked or converted on the way. equals, hashCode and toString all walk the same
 * seven fields in declaration order, so they agree with each other. State inherited from BaseDO
 * takes no part in any of them.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

/**
 * The JPA Table annotation binds the class to the wechat_message table by name.
 */
@Table(name = "wechat_message")
public class WechatMessageDO extends BaseDO {
    /**
     * An Integer wrapper, so null means unset. It takes part in equals and hashCode, so two
     * objects that differ only in this number are not equal.
     */
    private Integer lockVersion;
    private Integer eid;
    private String msgId;
    private String msgTitle;

    /**
     * 发送状态
     */
    private String sendStatus;
    private String noticeBid;
    private String fromBid;

    /**
     * Overrides the BaseDO hook with a fixed string literal. Each model class in this package
     * returns a different literal, so a copied class must not keep this value.
     */
    @Override
    protected String tableId() {
        return "9587";
    }

    public Integer getLockVersion() {
        return this.lockVersion;
    }

    public Integer getEid() {
        return this.eid;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public String getSendStatus() {
        return this.sendStatus;
    }
    public String getNoticeBid() {
        return this.noticeBid;
    }
    public String getFromBid() {
        return this.fromBid;
    }

    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }
    public void setNoticeBid(String noticeBid) {
        this.noticeBid = noticeBid;
    }
    public void setFromBid(String fromBid) {
        this.fromBid = fromBid;
    }

    /**
     * Value equality over the seven declared fields. A null or non-WechatMessageDO argument fails
     * the instanceof test and gives false, and a null field matches only another null field.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WechatMessageDO)) {
            return false;
        }
        WechatMessageDO other = (WechatMessageDO) o;
        // Calling canEqual on the other object lets a subclass that overrides it refuse equality
        // with a plain WechatMessageDO. This keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$lockVersion = this.getLockVersion();
        Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion)) {
            return false;
        }
        Object this$eid = this.getEid();
        Object other$eid = other.getEid();
        if (this$eid == null ? other$eid != null : !this$eid.equals(other$eid)) {
            return false;
        }
        Object this$msgId = this.getMsgId();
        Object other$msgId = other.getMsgId();
        if (this$msgId == null ? other$msgId != null : !this$msgId.equals(other$msgId)) {
            return false;
        }
        Object this$msgTitle = this.getMsgTitle();
        Object other$msgTitle = other.getMsgTitle();
        if (this$msgTitle == null ? other$msgTitle != null : !this$msgTitle.equals(other$msgTitle)) {
            return false;
        }
        Object this$sendStatus = this.getSendStatus();
        Object other$sendStatus = other.getSendStatus();
        if (this$sendStatus == null ? other$sendStatus != null : !this$sendStatus.equals(other$sendStatus)) {
            return false;
        }
        Object this$noticeBid = this.getNoticeBid();
        Object other$noticeBid = other.getNoticeBid();
        if (this$noticeBid == null ? other$noticeBid != null : !this$noticeBid.equals(other$noticeBid)) {
            return false;
        }
        Object this$fromBid = this.getFromBid();
        Object other$fromBid = other.getFromBid();
        if (this$fromBid == null ? other$fromBid != null : !this$fromBid.equals(other$fromBid)) {
            return false;
        }
        return true;
    }

    /**
     * Accepts this class and any subclass. A subclass that adds fields has to override it for
     * equals to stay symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WechatMessageDO;
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike. Each step multiplies by 59 and
     * adds the field's hash, or 43 for null: lockVersion 3 gives 1*59+3 = 62, then a null eid
     * gives 62*59+43 = 3701. Overflow wraps silently in int arithmetic.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        Object $eid = this.getEid();
        result = result * PRIME + ($eid == null ? 43 : $eid.hashCode());
        Object $msgId = this.getMsgId();
        result = result * PRIME + ($msgId == null ? 43 : $msgId.hashCode());
        Object $msgTitle = this.getMsgTitle();
        result = result * PRIME + ($msgTitle == null ? 43 : $msgTitle.hashCode());
        Object $sendStatus = this.getSendStatus();
        result = result * PRIME + ($sendStatus == null ? 43 : $sendStatus.hashCode());
        Object $noticeBid = this.getNoticeBid();
        result = result * PRIME + ($noticeBid == null ? 43 : $noticeBid.hashCode());
        Object $fromBid = this.getFromBid();
        result = result * PRIME + ($fromBid == null ? 43 : $fromBid.hashCode());
        return result;
    }

    /**
     * Names every declared field in declaration order, and null fields print as the word null.
     */
    @Override
    public String toString() {
        return "WechatMessageDO(lockVersion=" + this.getLockVersion() + ", eid=" + this.getEid() + ", msgId=" + this.getMsgId() + ", msgTitle=" + this.getMsgTitle() + ", sendStatus=" + this.getSendStatus() + ", noticeBid=" + this.getNoticeBid() + ", fromBid=" + this.getFromBid() + ")";
    }
}
