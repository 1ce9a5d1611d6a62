/*
 * Carries one row of wx_agency_message as a mutable bean of eleven fields. The corp, suite and
 * agent ids sit beside the task, message and notice identifiers, with a callback bid, a handle
 * status and a lock version. Setters store values unchecked and getters return them unchanged.
 * equals, hashCode and toString cover the same eleven fields in declaration order and ignore what
 * BaseDO holds, so two instances loaded from different rows with identical columns still compare
 * equal.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

/**
 * Ties the class to the wx_agency_message table through the JPA Table annotation.
 */
@Table(name = "wx_agency_message")
public class WxAgencyMessageDO extends BaseDO {
    /**
     * A nullable Integer that is included in equals and hashCode, so a differing value alone makes
     * two objects unequal.
     */
    private Integer lockVersion;
    /**
     * 企业ID
     **/
    private String corpId;
    /**
     * 套件ID
     **/
    private String suiteId;
    /**
     * eid
     **/
    private Integer eid;
    /**
     * 待办标题
     */
    private String title;
    /**
     * 待办ID
     **/
    private String taskId;
    /**
     * 应用id
     **/
    private String agentId;
    /**
     * 消息bid
     **/
    private String noticeBid;
    /**
     * 消息id
     **/
    private String msgId;
    /**
     * 消息处理后回调的数据bid
     */
    private String fromDataBid;
    /**
     * 消息处理状态
     */
    private String handleStatus;

    /**
     * Hands BaseDO a fixed literal that is distinct from those of the other model classes here.
     */
    @Override
    protected String tableId() {
        return "3574";
    }


    public Integer getLockVersion() {
        return this.lockVersion;
    }

    public String getCorpId() {
        return this.corpId;
    }

    public String getSuiteId() {
        return this.suiteId;
    }

    /**
     * Returns the boxed value, which may be null. Use equals rather than == on it, because two
     * Integer objects holding 1000 need not be the same object.
     */
    public Integer getEid() {
        return this.eid;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getAgentId() {
        return this.agentId;
    }

    public String getNoticeBid() {
        return this.noticeBid;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getFromDataBid() {
        return this.fromDataBid;
    }

    /**
     * A free-form String with no set of allowed values checked in this class.
     */
    public String getHandleStatus() {
        return this.handleStatus;
    }

    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setNoticeBid(String noticeBid) {
        this.noticeBid = noticeBid;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setFromDataBid(String fromDataBid) {
        this.fromDataBid = fromDataBid;
    }

    /**
     * Changing this or any other field changes equals and hashCode. An instance already used as a
     * HashMap key or HashSet member then becomes unreachable under its old hash.
     */
    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    /**
     * Compares the eleven declared fields one at a time and returns false at the first mismatch. A
     * null or foreign-typed argument fails the instanceof test first.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WxAgencyMessageDO)) {
            return false;
        }
        WxAgencyMessageDO other = (WxAgencyMessageDO) o;
        // Gives the other object's canEqual a veto, so a subclass that narrows equality stays
        // symmetric with this class.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$lockVersion = this.getLockVersion();
        Object other$lockVersion = other.getLockVersion();
        // Null-safe check: null matches only null, and otherwise Integer.equals compares the
        // values.
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion)) {
            return false;
        }
        Object this$corpId = this.getCorpId();
        Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) {
            return false;
        }
        Object this$suiteId = this.getSuiteId();
        Object other$suiteId = other.getSuiteId();
        if (this$suiteId == null ? other$suiteId != null : !this$suiteId.equals(other$suiteId)) {
            return false;
        }
        Object this$eid = this.getEid();
        Object other$eid = other.getEid();
        // Integer.equals compares numeric value, so equal eids held in distinct objects still
        // match here.
        if (this$eid == null ? other$eid != null : !this$eid.equals(other$eid)) {
            return false;
        }
        Object this$title = this.getTitle();
        Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
            return false;
        }
        Object this$taskId = this.getTaskId();
        Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) {
            return false;
        }
        Object this$agentId = this.getAgentId();
        Object other$agentId = other.getAgentId();
        if (this$agentId == null ? other$agentId != null : !this$agentId.equals(other$agentId)) {
            return false;
        }
        Object this$noticeBid = this.getNoticeBid();
        Object other$noticeBid = other.getNoticeBid();
        if (this$noticeBid == null ? other$noticeBid != null : !this$noticeBid.equals(other$noticeBid)) {
            return false;
        }
        Object this$msgId = this.getMsgId();
        Object other$msgId = other.getMsgId();
        if (this$msgId == null ? other$msgId != null : !this$msgId.equals(other$msgId)) {
            return false;
        }
        Object this$fromDataBid = this.getFromDataBid();
        Object other$fromDataBid = other.getFromDataBid();
        if (this$fromDataBid == null ? other$fromDataBid != null : !this$fromDataBid.equals(other$fromDataBid)) {
            return false;
        }
        Object this$handleStatus = this.getHandleStatus();
        Object other$handleStatus = other.getHandleStatus();
        // handleStatus is checked last, so two messages that differ only in status still run
        // through every earlier comparison before failing.
        if (this$handleStatus == null ? other$handleStatus != null : !this$handleStatus.equals(other$handleStatus)) {
            return false;
        }
        return true;
    }

    /**
     * Accepts this class and subclasses, and equals calls it on the other object.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WxAgencyMessageDO;
    }

    /**
     * Folds the eleven fields in equals order as result*59 plus the field's hash, with 43 for
     * null. A null lockVersion gives 1*59+43 = 102, then corpId "a", whose String hash is 97,
     * gives 102*59+97 = 6115. Later steps may overflow, and int arithmetic wraps without error.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        Object $suiteId = this.getSuiteId();
        result = result * PRIME + ($suiteId == null ? 43 : $suiteId.hashCode());
        Object $eid = this.getEid();
        result = result * PRIME + ($eid == null ? 43 : $eid.hashCode());
        Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        Object $agentId = this.getAgentId();
        result = result * PRIME + ($agentId == null ? 43 : $agentId.hashCode());
        Object $noticeBid = this.getNoticeBid();
        result = result * PRIME + ($noticeBid == null ? 43 : $noticeBid.hashCode());
        Object $msgId = this.getMsgId();
        result = result * PRIME + ($msgId == null ? 43 : $msgId.hashCode());
        Object $fromDataBid = this.getFromDataBid();
        result = result * PRIME + ($fromDataBid == null ? 43 : $fromDataBid.hashCode());
        Object $handleStatus = this.getHandleStatus();
        result = result * PRIME + ($handleStatus == null ? 43 : $handleStatus.hashCode());
        return result;
    }

    /**
     * Renders all eleven fields by name in declaration order, and nulls print as null.
     */
    @Override
    public String toString() {
        return "WxAgencyMessageDO(lockVersion=" + this.getLockVersion() + ", corpId=" + this.getCorpId() + ", suiteId=" + this.getSuiteId() + ", eid=" + this.getEid() + ", title=" + this.getTitle() + ", taskId=" + this.getTaskId() + ", agentId=" + this.getAgentId() + ", noticeBid=" + this.getNoticeBid() + ", msgId=" + this.getMsgId() + ", fromDataBid=" + this.getFromDataBid() + ", handleStatus=" + this.getHandleStatus() + ")";
    }
}
