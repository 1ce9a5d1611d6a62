/*
 * Carries one row of the wx_permanent_code table as a mutable bean built on BaseDO. It has
 * eighteen fields: token and code strings, corporation and suite identifiers, scope strings,
 * integer settings and an errcode/errmsg pair, each with a plain getter and setter. No method
 * validates or transforms a value; callers fill the bean through setters and read it back through
 * getters. equals, hashCode and toString all walk the same eighteen fields in declaration order,
 * and canEqual keeps equality symmetric when a subclass is involved. tableId supplies a fixed
 * identifier string that differs from the ones the other model classes here return.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

@Table(name = "wx_permanent_code")
public class WxPermanentCodeDO extends BaseDO {

    /**
     * Declared here rather than read from BaseDO. The overriding setLockVersion writes it,
     * getLockVersion returns it, and it counts in equals and hashCode, so two copies of one row
     * that differ only in this value are unequal.
     */
    private Integer lockVersion;

    /**
     * suiteAccessToken, authCode, accessToken and permanentCode are held as plain strings with no
     * expiry or format check; whatever a setter stores is returned unchanged.
     */
    private String suiteAccessToken;

    private String authCode;

    private String accessToken;

    private String permanentCode;

    private String suiteid;

    private String corpid;

    private String corpName;

    /**
     * allowUser, allowParty, extraParty and extraUser are single strings, and nothing in this
     * class splits or checks them, so any separator inside them is whatever the writer used.
     */
    private String allowUser;

    private String allowParty;

    private String extraParty;

    private String extraUser;

    /**
     * level, agentid and authMode are boxed Integers, so null is a legal state distinct from zero;
     * equals treats two nulls as matching and hashCode gives null the constant 43.
     */
    private Integer level;

    private Integer agentid;

    /**
     * errmsg and errcode sit beside the data fields and take full part in equals and hashCode, so
     * a record carrying an error code never equals the same record with a null error code.
     */
    private String errmsg;

    private Integer errcode;

    private String corpSquareLogoUrl;

    private Integer authMode;

    /**
     * Returns the constant identifier string for this model, different from the one each sibling
     * model in this package returns; it plays no part in equals, hashCode or toString.
     */
    protected String tableId() {
        return "1683";
    }

    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getSuiteAccessToken() {
        return suiteAccessToken;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPermanentCode() {
        return permanentCode;
    }

    public String getSuiteid() {
        return suiteid;
    }

    public String getCorpid() {
        return corpid;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getAllowUser() {
        return allowUser;
    }

    public String getAllowParty() {
        return allowParty;
    }

    public String getExtraParty() {
        return extraParty;
    }

    public String getExtraUser() {
        return extraUser;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getAgentid() {
        return agentid;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public String getCorpSquareLogoUrl() {
        return corpSquareLogoUrl;
    }

    public Integer getAuthMode() {
        return authMode;
    }

    /**
     * Overrides the BaseDO setter so the value lands in this class's own lockVersion field, which
     * is the one getLockVersion, equals and hashCode read.
     */
    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setSuiteAccessToken(String suiteAccessToken) {
        this.suiteAccessToken = suiteAccessToken;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPermanentCode(String permanentCode) {
        this.permanentCode = permanentCode;
    }

    public void setSuiteid(String suiteid) {
        this.suiteid = suiteid;
    }

    public void setCorpid(String corpid) {
        this.corpid = corpid;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setAllowUser(String allowUser) {
        this.allowUser = allowUser;
    }

    public void setAllowParty(String allowParty) {
        this.allowParty = allowParty;
    }

    public void setExtraParty(String extraParty) {
        this.extraParty = extraParty;
    }

    public void setExtraUser(String extraUser) {
        this.extraUser = extraUser;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setAgentid(Integer agentid) {
        this.agentid = agentid;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public void setCorpSquareLogoUrl(String corpSquareLogoUrl) {
        this.corpSquareLogoUrl = corpSquareLogoUrl;
    }

    public void setAuthMode(Integer authMode) {
        this.authMode = authMode;
    }

    /**
     * Compares the eighteen declared fields in declaration order and returns false at the first
     * mismatch. Inherited BaseDO state is not consulted, so two beans with equal fields here
     * compare equal whatever their inherited values.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WxPermanentCodeDO)) return false;
        final WxPermanentCodeDO other = (WxPermanentCodeDO) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality, keeping a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        // Null-safe test used for every field: null matches only null, otherwise the field's own
        // equals decides, so a null on one side and a value on the other is a mismatch.
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$suiteAccessToken = this.getSuiteAccessToken();
        final Object other$suiteAccessToken = other.getSuiteAccessToken();
        if (this$suiteAccessToken == null ? other$suiteAccessToken != null : !this$suiteAccessToken.equals(other$suiteAccessToken))
            return false;
        final Object this$authCode = this.getAuthCode();
        final Object other$authCode = other.getAuthCode();
        if (this$authCode == null ? other$authCode != null : !this$authCode.equals(other$authCode)) return false;
        final Object this$accessToken = this.getAccessToken();
        final Object other$accessToken = other.getAccessToken();
        if (this$accessToken == null ? other$accessToken != null : !this$accessToken.equals(other$accessToken))
            return false;
        final Object this$permanentCode = this.getPermanentCode();
        final Object other$permanentCode = other.getPermanentCode();
        if (this$permanentCode == null ? other$permanentCode != null : !this$permanentCode.equals(other$permanentCode))
            return false;
        final Object this$suiteid = this.getSuiteid();
        final Object other$suiteid = other.getSuiteid();
        if (this$suiteid == null ? other$suiteid != null : !this$suiteid.equals(other$suiteid)) return false;
        final Object this$corpid = this.getCorpid();
        final Object other$corpid = other.getCorpid();
        if (this$corpid == null ? other$corpid != null : !this$corpid.equals(other$corpid)) return false;
        final Object this$corpName = this.getCorpName();
        final Object other$corpName = other.getCorpName();
        if (this$corpName == null ? other$corpName != null : !this$corpName.equals(other$corpName)) return false;
        final Object this$allowUser = this.getAllowUser();
        final Object other$allowUser = other.getAllowUser();
        if (this$allowUser == null ? other$allowUser != null : !this$allowUser.equals(other$allowUser)) return false;
        final Object this$allowParty = this.getAllowParty();
        final Object other$allowParty = other.getAllowParty();
        if (this$allowParty == null ? other$allowParty != null : !this$allowParty.equals(other$allowParty))
            return false;
        final Object this$extraParty = this.getExtraParty();
        final Object other$extraParty = other.getExtraParty();
        if (this$extraParty == null ? other$extraParty != null : !this$extraParty.equals(other$extraParty))
            return false;
        final Object this$extraUser = this.getExtraUser();
        final Object other$extraUser = other.getExtraUser();
        if (this$extraUser == null ? other$extraUser != null : !this$extraUser.equals(other$extraUser)) return false;
        final Object this$level = this.getLevel();
        final Object other$level = other.getLevel();
        if (this$level == null ? other$level != null : !this$level.equals(other$level)) return false;
        final Object this$agentid = this.getAgentid();
        final Object other$agentid = other.getAgentid();
        if (this$agentid == null ? other$agentid != null : !this$agentid.equals(other$agentid)) return false;
        final Object this$errmsg = this.getErrmsg();
        final Object other$errmsg = other.getErrmsg();
        if (this$errmsg == null ? other$errmsg != null : !this$errmsg.equals(other$errmsg)) return false;
        final Object this$errcode = this.getErrcode();
        final Object other$errcode = other.getErrcode();
        if (this$errcode == null ? other$errcode != null : !this$errcode.equals(other$errcode)) return false;
        final Object this$corpSquareLogoUrl = this.getCorpSquareLogoUrl();
        final Object other$corpSquareLogoUrl = other.getCorpSquareLogoUrl();
        if (this$corpSquareLogoUrl == null ? other$corpSquareLogoUrl != null : !this$corpSquareLogoUrl.equals(other$corpSquareLogoUrl))
            return false;
        final Object this$authMode = this.getAuthMode();
        final Object other$authMode = other.getAuthMode();
        if (this$authMode == null ? other$authMode != null : !this$authMode.equals(other$authMode)) return false;
        // Reached only when all eighteen fields matched.
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass that adds fields can override it so
     * it is never equal to a plain WxPermanentCodeDO.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WxPermanentCodeDO;
    }

    /**
     * Folds the same eighteen fields as equals into one int, so equal objects also hash alike;
     * changing a field after the object is put in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null. With lockVersion
        // null the result becomes 1*59+43 = 102; with lockVersion 7 it becomes 1*59+7 = 66, since
        // an Integer hashes to its value.
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $suiteAccessToken = this.getSuiteAccessToken();
        result = result * PRIME + ($suiteAccessToken == null ? 43 : $suiteAccessToken.hashCode());
        final Object $authCode = this.getAuthCode();
        result = result * PRIME + ($authCode == null ? 43 : $authCode.hashCode());
        final Object $accessToken = this.getAccessToken();
        result = result * PRIME + ($accessToken == null ? 43 : $accessToken.hashCode());
        final Object $permanentCode = this.getPermanentCode();
        result = result * PRIME + ($permanentCode == null ? 43 : $permanentCode.hashCode());
        final Object $suiteid = this.getSuiteid();
        result = result * PRIME + ($suiteid == null ? 43 : $suiteid.hashCode());
        final Object $corpid = this.getCorpid();
        result = result * PRIME + ($corpid == null ? 43 : $corpid.hashCode());
        final Object $corpName = this.getCorpName();
        result = result * PRIME + ($corpName == null ? 43 : $corpName.hashCode());
        final Object $allowUser = this.getAllowUser();
        result = result * PRIME + ($allowUser == null ? 43 : $allowUser.hashCode());
        final Object $allowParty = this.getAllowParty();
        result = result * PRIME + ($allowParty == null ? 43 : $allowParty.hashCode());
        final Object $extraParty = this.getExtraParty();
        result = result * PRIME + ($extraParty == null ? 43 : $extraParty.hashCode());
        final Object $extraUser = this.getExtraUser();
        result = result * PRIME + ($extraUser == null ? 43 : $extraUser.hashCode());
        final Object $level = this.getLevel();
        result = result * PRIME + ($level == null ? 43 : $level.hashCode());
        final Object $agentid = this.getAgentid();
        result = result * PRIME + ($agentid == null ? 43 : $agentid.hashCode());
        final Object $errmsg = this.getErrmsg();
        result = result * PRIME + ($errmsg == null ? 43 : $errmsg.hashCode());
        final Object $errcode = this.getErrcode();
        result = result * PRIME + ($errcode == null ? 43 : $errcode.hashCode());
        final Object $corpSquareLogoUrl = this.getCorpSquareLogoUrl();
        result = result * PRIME + ($corpSquareLogoUrl == null ? 43 : $corpSquareLogoUrl.hashCode());
        final Object $authMode = this.getAuthMode();
        result = result * PRIME + ($authMode == null ? 43 : $authMode.hashCode());
        // Eighteen multiply-add steps overflow int for most inputs; the wrap-around is ordinary
        // Java int arithmetic, and the result stays the same for equal field values.
        return result;
    }

    /**
     * Prints every declared field name and value in declaration order, with null shown as null.
     * The token and code strings appear in full, so any place that logs this object records them.
     */
    @Override
    public String toString() {
        return "WxPermanentCodeDO(lockVersion=" + this.getLockVersion() + ", suiteAccessToken=" + this.getSuiteAccessToken() + ", authCode=" + this.getAuthCode() + ", accessToken=" + this.getAccessToken() + ", permanentCode=" + this.getPermanentCode() + ", suiteid=" + this.getSuiteid() + ", corpid=" + this.getCorpid() + ", corpName=" + this.getCorpName() + ", allowUser=" + this.getAllowUser() + ", allowParty=" + this.getAllowParty() + ", extraParty=" + this.getExtraParty() + ", extraUser=" + this.getExtraUser() + ", level=" + this.getLevel() + ", agentid=" + this.getAgentid() + ", errmsg=" + this.getErrmsg() + ", errcode=" + this.getErrcode() + ", corpSquareLogoUrl=" + this.getCorpSquareLogoUrl() + ", authMode=" + this.getAuthMode() + ")";
    }
}
