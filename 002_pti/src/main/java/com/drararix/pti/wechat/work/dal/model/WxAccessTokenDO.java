/*
 * Holds one row of the wx_access_token table: a lock version, a corp id, a suite id, a permanent
 * code, an access token and an errmsg/errcode pair. It is a plain mutable bean with no validation,
 * so every setter stores what it is given, null included. equals, hashCode and toString cover the
 * same seven fields in the same order and ignore anything inherited from BaseDO, so two instances
 * with equal fields count as equal whatever their base state.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

/**
 * Maps the class onto the wx_access_token table through the JPA Table annotation.
 */
@Table(name = "wx_access_token")
public class WxAccessTokenDO extends BaseDO {
    /**
     * A nullable Integer that takes part in equals and hashCode like every other field.
     */
    private Integer lockVersion;
    private String authCorpid;
    private String suiteId;
    private String permanentCode;
    private String accessToken;
    private String errmsg;
    /**
     * An Integer rather than an int, so an absent code is null and not 0. equals treats the two as
     * different, so a row with errcode 0 never equals one with errcode null.
     */
    private Integer errcode;

    /**
     * Returns a fixed literal to BaseDO. The value differs from those of the sibling model
     * classes, so keep it unique when copying this class.
     */
    @Override
    protected String tableId() {
        return "1674";
    }

    public Integer getLockVersion() {
        return this.lockVersion;
    }

    public String getAuthCorpid() {
        return this.authCorpid;
    }

    public String getSuiteId() {
        return this.suiteId;
    }

    public String getPermanentCode() {
        return this.permanentCode;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getErrmsg() {
        return this.errmsg;
    }

    public Integer getErrcode() {
        return this.errcode;
    }

    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setAuthCorpid(String authCorpid) {
        this.authCorpid = authCorpid;
    }

    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }

    public void setPermanentCode(String permanentCode) {
        this.permanentCode = permanentCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    /**
     * Equal only when all seven fields match. The same corp and suite with a different accessToken
     * therefore compare unequal, so matching by corp and suite means comparing getAuthCorpid and
     * getSuiteId directly.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WxAccessTokenDO)) {
            return false;
        }
        WxAccessTokenDO other = (WxAccessTokenDO) o;
        // Lets the other side veto through its own canEqual, which keeps equality symmetric when a
        // subclass adds fields.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$lockVersion = this.getLockVersion();
        Object other$lockVersion = other.getLockVersion();
        // When this side is null the other side must be null too; otherwise the value's own equals
        // decides.
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion)) {
            return false;
        }
        Object this$authCorpid = this.getAuthCorpid();
        Object other$authCorpid = other.getAuthCorpid();
        if (this$authCorpid == null ? other$authCorpid != null : !this$authCorpid.equals(other$authCorpid)) {
            return false;
        }
        Object this$suiteId = this.getSuiteId();
        Object other$suiteId = other.getSuiteId();
        if (this$suiteId == null ? other$suiteId != null : !this$suiteId.equals(other$suiteId)) {
            return false;
        }
        Object this$permanentCode = this.getPermanentCode();
        Object other$permanentCode = other.getPermanentCode();
        if (this$permanentCode == null ? other$permanentCode != null : !this$permanentCode.equals(other$permanentCode)) {
            return false;
        }
        Object this$accessToken = this.getAccessToken();
        Object other$accessToken = other.getAccessToken();
        if (this$accessToken == null ? other$accessToken != null : !this$accessToken.equals(other$accessToken)) {
            return false;
        }
        Object this$errmsg = this.getErrmsg();
        Object other$errmsg = other.getErrmsg();
        if (this$errmsg == null ? other$errmsg != null : !this$errmsg.equals(other$errmsg)) {
            return false;
        }
        Object this$errcode = this.getErrcode();
        Object other$errcode = other.getErrcode();
        if (this$errcode == null ? other$errcode != null : !this$errcode.equals(other$errcode)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for WxAccessTokenDO and its subclasses, and equals depends on it for symmetry.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WxAccessTokenDO;
    }

    /**
     * Folds each field in order as result*59 plus its hash, with 43 standing in for null. With
     * lockVersion and authCorpid both null, that gives 1*59+43 = 102 and then 102*59+43 = 6061.
     * Because a changed field changes the hash, a mutated instance can no longer be found under
     * its old hash in a HashMap or HashSet.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        Object $authCorpid = this.getAuthCorpid();
        result = result * PRIME + ($authCorpid == null ? 43 : $authCorpid.hashCode());
        Object $suiteId = this.getSuiteId();
        result = result * PRIME + ($suiteId == null ? 43 : $suiteId.hashCode());
        Object $permanentCode = this.getPermanentCode();
        result = result * PRIME + ($permanentCode == null ? 43 : $permanentCode.hashCode());
        Object $accessToken = this.getAccessToken();
        result = result * PRIME + ($accessToken == null ? 43 : $accessToken.hashCode());
        Object $errmsg = this.getErrmsg();
        result = result * PRIME + ($errmsg == null ? 43 : $errmsg.hashCode());
        Object $errcode = this.getErrcode();
        result = result * PRIME + ($errcode == null ? 43 : $errcode.hashCode());
        return result;
    }

    /**
     * Concatenates all seven fields in declaration order, and a null prints as null.
     */
    @Override
    public String toString() {
        return "WxAccessTokenDO(lockVersion=" + this.getLockVersion() + ", authCorpid=" + this.getAuthCorpid() + ", suiteId=" + this.getSuiteId() + ", permanentCode=" + this.getPermanentCode() + ", accessToken=" + this.getAccessToken() + ", errmsg=" + this.getErrmsg() + ", errcode=" + this.getErrcode() + ")";
    }
}
