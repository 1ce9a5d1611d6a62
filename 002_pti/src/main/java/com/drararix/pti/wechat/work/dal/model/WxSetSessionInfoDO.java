/*
 * Carries one row of the wx_set_session_info table as a mutable bean on BaseDO: a lockVersion, a
 * preAuthCode, a suiteAccessToken, a sessionInfo string and an errcode/errmsg pair. Values pass
 * through setters and getters unchanged. equals, hashCode and toString walk these six fields in
 * declaration order, and canEqual keeps equality symmetric across subclasses.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

@Table(name = "wx_set_session_info")
public class WxSetSessionInfoDO extends BaseDO {

    private Integer lockVersion;

    private String preAuthCode;

    private String suiteAccessToken;

    /**
     * sessionInfo is one opaque String; nothing in this class parses or validates its content.
     */
    private String sessionInfo;

    private String errmsg;

    private Integer errcode;

    /**
     * Constant identifier string for this model, distinct from the sibling models' values and not
     * part of equality or hashing.
     */
    protected String tableId() {
        return "1688";
    }

    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getPreAuthCode() {
        return preAuthCode;
    }

    public String getSuiteAccessToken() {
        return suiteAccessToken;
    }

    public String getSessionInfo() {
        return sessionInfo;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Integer getErrcode() {
        return errcode;
    }

    /**
     * Overrides the BaseDO setter so the value goes into this class's lockVersion, the field that
     * getLockVersion, equals and hashCode use.
     */
    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setPreAuthCode(String preAuthCode) {
        this.preAuthCode = preAuthCode;
    }

    public void setSuiteAccessToken(String suiteAccessToken) {
        this.suiteAccessToken = suiteAccessToken;
    }

    public void setSessionInfo(String sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    /**
     * Compares the six declared fields one by one, null-safely, and returns false at the first
     * difference; nothing inherited from BaseDO is compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WxSetSessionInfoDO)) return false;
        final WxSetSessionInfoDO other = (WxSetSessionInfoDO) o;
        // The other side's canEqual is consulted so a subclass can refuse equality and keep the
        // relation symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$preAuthCode = this.getPreAuthCode();
        final Object other$preAuthCode = other.getPreAuthCode();
        if (this$preAuthCode == null ? other$preAuthCode != null : !this$preAuthCode.equals(other$preAuthCode))
            return false;
        final Object this$suiteAccessToken = this.getSuiteAccessToken();
        final Object other$suiteAccessToken = other.getSuiteAccessToken();
        if (this$suiteAccessToken == null ? other$suiteAccessToken != null : !this$suiteAccessToken.equals(other$suiteAccessToken))
            return false;
        final Object this$sessionInfo = this.getSessionInfo();
        final Object other$sessionInfo = other.getSessionInfo();
        if (this$sessionInfo == null ? other$sessionInfo != null : !this$sessionInfo.equals(other$sessionInfo))
            return false;
        final Object this$errmsg = this.getErrmsg();
        final Object other$errmsg = other.getErrmsg();
        if (this$errmsg == null ? other$errmsg != null : !this$errmsg.equals(other$errmsg)) return false;
        final Object this$errcode = this.getErrcode();
        final Object other$errcode = other.getErrcode();
        if (this$errcode == null ? other$errcode != null : !this$errcode.equals(other$errcode)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WxSetSessionInfoDO;
    }

    /**
     * With all six fields null, the running value reaches 1244954382 after five fields. The sixth
     * step, 1244954382*59+43, exceeds the int range and wraps, which still gives equal objects the
     * same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $preAuthCode = this.getPreAuthCode();
        result = result * PRIME + ($preAuthCode == null ? 43 : $preAuthCode.hashCode());
        final Object $suiteAccessToken = this.getSuiteAccessToken();
        result = result * PRIME + ($suiteAccessToken == null ? 43 : $suiteAccessToken.hashCode());
        final Object $sessionInfo = this.getSessionInfo();
        result = result * PRIME + ($sessionInfo == null ? 43 : $sessionInfo.hashCode());
        final Object $errmsg = this.getErrmsg();
        result = result * PRIME + ($errmsg == null ? 43 : $errmsg.hashCode());
        final Object $errcode = this.getErrcode();
        result = result * PRIME + ($errcode == null ? 43 : $errcode.hashCode());
        return result;
    }

    /**
     * Lists all six fields in declaration order; preAuthCode, suiteAccessToken and sessionInfo
     * appear in full.
     */
    @Override
    public String toString() {
        return "WxSetSessionInfoDO(lockVersion=" + this.getLockVersion() + ", preAuthCode=" + this.getPreAuthCode() + ", suiteAccessToken=" + this.getSuiteAccessToken() + ", sessionInfo=" + this.getSessionInfo() + ", errmsg=" + this.getErrmsg() + ", errcode=" + this.getErrcode() + ")";
    }
}
