/*
 * Maps one row of wx_email_config to a mutable bean extending BaseDO, holding a lock version, a
 * corp id, a secret stored in the emailSecrect field, and an email address. Setters store values
 * without checks, so any field may be null. equals, hashCode and toString are built from these
 * four fields alone, read through the getters in declaration order.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

@Table(name = "wx_email_config")
public class WxEmailConfigDO extends BaseDO {
    /**
     * Fixed identifier returned to BaseDO, the prefix of the bids it generates for this table.
     */
    protected String tableId() {
        return "1681";
    }


    /**
     * 锁版本
     */
    private Integer lockVersion;

    /**
     *    'CorpId'
     */
    private String emailCorpId;

    /**
     *    'Secret'
     */
    private String emailSecrect;

    /**
     *    'EmailAddress'
     */
    private String emailAddress;

    /**
     * Returns this class's own lock version field, which the overriding setter below writes even
     * when it is called through a BaseDO reference.
     */
    public Integer getLockVersion() {
        return lockVersion;
    }

    /**
     * The corp id is stored under its own name, emailCorpId, so code written for the corpId of the
     * other classes will not find it here.
     */
    public String getEmailCorpId() {
        return emailCorpId;
    }

    /**
     * Returns the value as stored; the getter keeps the field's spelling, so any reflective or
     * name-based mapping must use emailSecrect.
     */
    public String getEmailSecrect() {
        return emailSecrect;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Overrides the BaseDO setter without calling super, so only this class's field receives the
     * value.
     */
    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setEmailCorpId(String emailCorpId) {
        this.emailCorpId = emailCorpId;
    }

    public void setEmailSecrect(String emailSecrect) {
        this.emailSecrect = emailSecrect;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Returns false at the first differing field; two nulls count as equal. BaseDO state is not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxEmailConfigDO)) return false;
        final WxEmailConfigDO other = (WxEmailConfigDO) o;
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$emailCorpId = this.getEmailCorpId();
        final Object other$emailCorpId = other.getEmailCorpId();
        if (this$emailCorpId == null ? other$emailCorpId != null : !this$emailCorpId.equals(other$emailCorpId))
            return false;
        final Object this$emailSecrect = this.getEmailSecrect();
        final Object other$emailSecrect = other.getEmailSecrect();
        if (this$emailSecrect == null ? other$emailSecrect != null : !this$emailSecrect.equals(other$emailSecrect))
            return false;
        final Object this$emailAddress = this.getEmailAddress();
        final Object other$emailAddress = other.getEmailAddress();
        if (this$emailAddress == null ? other$emailAddress != null : !this$emailAddress.equals(other$emailAddress))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxEmailConfigDO;
    }

    @Override
    public int hashCode() {
        // Uses the same 59 multiplier and 43-for-null rule as the other classes. With all four
        // fields null the steps give 102, 6061, 357642 and then 357642*59+43 = 21100921, which
        // still fits in an int.
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $emailCorpId = this.getEmailCorpId();
        result = result * PRIME + ($emailCorpId == null ? 43 : $emailCorpId.hashCode());
        final Object $emailSecrect = this.getEmailSecrect();
        result = result * PRIME + ($emailSecrect == null ? 43 : $emailSecrect.hashCode());
        final Object $emailAddress = this.getEmailAddress();
        result = result * PRIME + ($emailAddress == null ? 43 : $emailAddress.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists the four declared fields in order, with null shown as the text null.
        return "WxEmailConfigDO(lockVersion=" + this.getLockVersion() + ", emailCorpId=" + this.getEmailCorpId() + ", emailSecrect=" + this.getEmailSecrect() + ", emailAddress=" + this.getEmailAddress() + ")";
    }
}
