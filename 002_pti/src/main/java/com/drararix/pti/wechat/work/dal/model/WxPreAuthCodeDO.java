/*
 * Carries one row of the wx_pre_auth_code table as a mutable bean on BaseDO, with plain accessors
 * for five fields: a lockVersion, two code/token strings and an errcode/errmsg pair. equals,
 * hashCode and toString walk the same five fields in declaration order, and canEqual keeps
 * equality symmetric with subclasses.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

@Table(name = "wx_pre_auth_code")
public class WxPreAuthCodeDO extends BaseDO {

    private Integer lockVersion;

    private String suiteAccessToken;

    private String preAuthCode;

    private String errmsg;

    private Integer errcode;

    /**
     * Returns this model's constant identifier string, distinct from the sibling models' values;
     * it is not part of equality or hashing.
     */
    protected String tableId() {
        return "1684";
    }

    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getSuiteAccessToken() {
        return suiteAccessToken;
    }

    public String getPreAuthCode() {
        return preAuthCode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Integer getErrcode() {
        return errcode;
    }

    /**
     * Overrides the BaseDO setter to write this class's lockVersion field, the one read by
     * getLockVersion, equals and hashCode.
     */
    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setSuiteAccessToken(String suiteAccessToken) {
        this.suiteAccessToken = suiteAccessToken;
    }

    public void setPreAuthCode(String preAuthCode) {
        this.preAuthCode = preAuthCode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    /**
     * Checks identity first, then type, then canEqual, then does a null-safe compare of each of
     * the five fields in order; inherited BaseDO state is not compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WxPreAuthCodeDO)) return false;
        final WxPreAuthCodeDO other = (WxPreAuthCodeDO) o;
        // Lets a subclass veto equality through its own canEqual, so equals stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$suiteAccessToken = this.getSuiteAccessToken();
        final Object other$suiteAccessToken = other.getSuiteAccessToken();
        if (this$suiteAccessToken == null ? other$suiteAccessToken != null : !this$suiteAccessToken.equals(other$suiteAccessToken))
            return false;
        final Object this$preAuthCode = this.getPreAuthCode();
        final Object other$preAuthCode = other.getPreAuthCode();
        if (this$preAuthCode == null ? other$preAuthCode != null : !this$preAuthCode.equals(other$preAuthCode))
            return false;
        final Object this$errmsg = this.getErrmsg();
        final Object other$errmsg = other.getErrmsg();
        if (this$errmsg == null ? other$errmsg != null : !this$errmsg.equals(other$errmsg)) return false;
        final Object this$errcode = this.getErrcode();
        final Object other$errcode = other.getErrcode();
        if (this$errcode == null ? other$errcode != null : !this$errcode.equals(other$errcode)) return false;
        // All five fields matched.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WxPreAuthCodeDO;
    }

    /**
     * With all five fields null, the result starts at 1 and after each field becomes 102, 6061,
     * 357642, 21100921 and finally 21100921*59+43 = 1244954382, which still fits in an int.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $suiteAccessToken = this.getSuiteAccessToken();
        result = result * PRIME + ($suiteAccessToken == null ? 43 : $suiteAccessToken.hashCode());
        final Object $preAuthCode = this.getPreAuthCode();
        result = result * PRIME + ($preAuthCode == null ? 43 : $preAuthCode.hashCode());
        final Object $errmsg = this.getErrmsg();
        result = result * PRIME + ($errmsg == null ? 43 : $errmsg.hashCode());
        final Object $errcode = this.getErrcode();
        result = result * PRIME + ($errcode == null ? 43 : $errcode.hashCode());
        return result;
    }

    /**
     * The preAuthCode and suiteAccessToken values appear in full in this string.
     */
    @Override
    public String toString() {
        return "WxPreAuthCodeDO(lockVersion=" + this.getLockVersion() + ", suiteAccessToken=" + this.getSuiteAccessToken() + ", preAuthCode=" + this.getPreAuthCode() + ", errmsg=" + this.getErrmsg() + ", errcode=" + this.getErrcode() + ")";
    }
}
