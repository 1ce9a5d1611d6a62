/*
 * Holds a permanent-code response as a mutable tree of plain objects. The top level stores error
 * fields, a corporation access token with its expiry value, the permanent code, and four nested
 * records: the dealer corporation, the authorizing corporation, the authorization info with its
 * list of Agent entries, and the authorizing administrator. Each Agent owns one Privilege that
 * keeps its visibility and extra-contact ranges as arrays. Every class has getters, setters,
 * field-by-field equals and hashCode, and a toString, and each nested class also has a fluent
 * builder whose build() calls the all-arguments constructor. The Swagger annotations only document
 * the fields and play no part in any method here.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The top-level class has no explicit constructor or builder, so instances start with the implicit
 * no-arg constructor. The four nested object fields then hold empty instances rather than null,
 * while every scalar field starts null.
 */
@ApiModel("企业微信获取永久码")
public class WxPermanentCodeDTO {

    /**
     * Boxed rather than int, so an unset code stays null. equals and hashCode keep null apart from
     * every number, including 0.
     */
    @ApiModelProperty("返回表示")
    private Integer errcode;

    @ApiModelProperty("返回接口信息")
    private String errmsg;

    @ApiModelProperty("授权方（企业）access_token,最长为512字节")
    private String accessToken;

    /**
     * Stored exactly as given, with no conversion to an instant and no comparison against a clock
     * anywhere in this class.
     */
    @ApiModelProperty("授权方（企业）access_token超时时间")
    private Integer expiresIn;

    @ApiModelProperty("企业微信永久授权码,最长为512字节")
    private String permanentCode;

    /**
     * Created eagerly, so getDealerCorpInfo().getCorpid() on a fresh DTO yields null instead of
     * throwing. A later setDealerCorpInfo(null) removes that guarantee for every caller that
     * chains through the getter.
     */
    @ApiModelProperty("代理服务商企业信息。应用被代理后才有该信息")
    private DealerCorpInfo dealerCorpInfo = new DealerCorpInfo();

    @ApiModelProperty("授权方企业信息")
    private AuthCorpInfo authCorpInfo = new AuthCorpInfo();

    /**
     * Starts as an AuthInfo whose agent list is an empty ArrayList, so iterating
     * getAuthInfo().getAgent() on a fresh DTO runs zero times instead of failing.
     */
    @ApiModelProperty("授权信息。如果是通讯录应用，且没开启实体应用，是没有该项的。通讯录应用拥有企业通讯录的全部信息读写权限")
    private AuthInfo authInfo = new AuthInfo();

    /**
     * The same eager default as the other nested fields: a fresh DTO reports an AuthUserInfo whose
     * three strings are all null, not a null AuthUserInfo.
     */
    @ApiModelProperty("授权管理员的信息，可能不返回（企业互联由上级企业共享第三方应用给下级时，不返回授权的管理员信息）")
    private AuthUserInfo authUserInfo = new AuthUserInfo();

    /**
     * The getters return the stored references themselves. A nested object fetched here is live,
     * so changing its fields changes this DTO's equals and hashCode results.
     */
    public Integer getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getPermanentCode() {
        return permanentCode;
    }

    public DealerCorpInfo getDealerCorpInfo() {
        return dealerCorpInfo;
    }

    public AuthCorpInfo getAuthCorpInfo() {
        return authCorpInfo;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public AuthUserInfo getAuthUserInfo() {
        return authUserInfo;
    }

    /**
     * The setters perform no validation: null, negative or empty values are stored as given and
     * simply flow into equals, hashCode and toString.
     */
    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setPermanentCode(String permanentCode) {
        this.permanentCode = permanentCode;
    }

    /**
     * Only the caller's reference is kept. Later changes made through that reference show up in
     * this DTO, and passing null replaces the eager default.
     */
    public void setDealerCorpInfo(final DealerCorpInfo dealerCorpInfo) {
        this.dealerCorpInfo = dealerCorpInfo;
    }

    public void setAuthCorpInfo(final AuthCorpInfo authCorpInfo) {
        this.authCorpInfo = authCorpInfo;
    }

    public void setAuthInfo(final AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setAuthUserInfo(final AuthUserInfo authUserInfo) {
        this.authUserInfo = authUserInfo;
    }

    /**
     * Compares the nine fields in declaration order and returns false at the first mismatch, so
     * the nested comparisons run only when all five scalar fields already match. A null argument
     * fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WxPermanentCodeDTO)) return false;
        final WxPermanentCodeDTO other = (WxPermanentCodeDTO) o;
        // Asking the other object whether it accepts this one keeps equals symmetric if a subclass
        // overrides canEqual. With only this class involved, the check always passes once
        // instanceof has succeeded.
        if (!other.canEqual(this)) return false;
        final Object this$errcode = this.getErrcode();
        final Object other$errcode = other.getErrcode();
        // Two nulls count as a match and exactly one null counts as a mismatch; otherwise
        // Integer.equals compares values. So errcode 0 against null returns false.
        if (this$errcode == null ? other$errcode != null : !this$errcode.equals(other$errcode)) return false;
        final Object this$errmsg = this.getErrmsg();
        final Object other$errmsg = other.getErrmsg();
        if (this$errmsg == null ? other$errmsg != null : !this$errmsg.equals(other$errmsg)) return false;
        final Object this$accessToken = this.getAccessToken();
        final Object other$accessToken = other.getAccessToken();
        if (this$accessToken == null ? other$accessToken != null : !this$accessToken.equals(other$accessToken))
            return false;
        final Object this$expiresIn = this.getExpiresIn();
        final Object other$expiresIn = other.getExpiresIn();
        if (this$expiresIn == null ? other$expiresIn != null : !this$expiresIn.equals(other$expiresIn)) return false;
        final Object this$permanentCode = this.getPermanentCode();
        final Object other$permanentCode = other.getPermanentCode();
        if (this$permanentCode == null ? other$permanentCode != null : !this$permanentCode.equals(other$permanentCode))
            return false;
        // Delegates to DealerCorpInfo.equals, so two DTOs holding separate but field-equal dealer
        // objects are equal. Identity of the nested objects does not matter.
        final Object this$dealerCorpInfo = this.getDealerCorpInfo();
        final Object other$dealerCorpInfo = other.getDealerCorpInfo();
        if (this$dealerCorpInfo == null ? other$dealerCorpInfo != null : !this$dealerCorpInfo.equals(other$dealerCorpInfo))
            return false;
        final Object this$authCorpInfo = this.getAuthCorpInfo();
        final Object other$authCorpInfo = other.getAuthCorpInfo();
        if (this$authCorpInfo == null ? other$authCorpInfo != null : !this$authCorpInfo.equals(other$authCorpInfo))
            return false;
        // This comparison reaches AuthInfo.equals, then List.equals over the agents, then
        // Agent.equals and Privilege.equals. Equality is therefore structural down to the array
        // elements.
        final Object this$authInfo = this.getAuthInfo();
        final Object other$authInfo = other.getAuthInfo();
        if (this$authInfo == null ? other$authInfo != null : !this$authInfo.equals(other$authInfo)) return false;
        final Object this$authUserInfo = this.getAuthUserInfo();
        final Object other$authUserInfo = other.getAuthUserInfo();
        if (this$authUserInfo == null ? other$authUserInfo != null : !this$authUserInfo.equals(other$authUserInfo))
            return false;
        // Reached only after all nine fields, including the whole nested tree, have matched.
        return true;
    }

    /**
     * Subclasses can override this to refuse equality with plain instances. equals calls it on the
     * other object so that both sides must agree.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WxPermanentCodeDTO;
    }

    /**
     * Feeds the same nine fields as equals, in the same order, so objects that are equal always
     * get the same hash. Each step computes result * 59 + part, with 43 used for a null field, and
     * int overflow wraps silently, which keeps the value usable as a hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $errcode = this.getErrcode();
        // With errcode null, the first step gives 1 * 59 + 43 = 102, and every later field
        // multiplies that running value by 59 before adding its own part.
        result = result * PRIME + ($errcode == null ? 43 : $errcode.hashCode());
        final Object $errmsg = this.getErrmsg();
        result = result * PRIME + ($errmsg == null ? 43 : $errmsg.hashCode());
        final Object $accessToken = this.getAccessToken();
        result = result * PRIME + ($accessToken == null ? 43 : $accessToken.hashCode());
        final Object $expiresIn = this.getExpiresIn();
        result = result * PRIME + ($expiresIn == null ? 43 : $expiresIn.hashCode());
        final Object $permanentCode = this.getPermanentCode();
        result = result * PRIME + ($permanentCode == null ? 43 : $permanentCode.hashCode());
        // Nested hashes depend on nested contents. Mutating a nested object after this DTO was put
        // into a HashSet or used as a HashMap key changes its hash, and the entry can no longer be
        // found.
        final Object $dealerCorpInfo = this.getDealerCorpInfo();
        result = result * PRIME + ($dealerCorpInfo == null ? 43 : $dealerCorpInfo.hashCode());
        final Object $authCorpInfo = this.getAuthCorpInfo();
        result = result * PRIME + ($authCorpInfo == null ? 43 : $authCorpInfo.hashCode());
        final Object $authInfo = this.getAuthInfo();
        result = result * PRIME + ($authInfo == null ? 43 : $authInfo.hashCode());
        final Object $authUserInfo = this.getAuthUserInfo();
        result = result * PRIME + ($authUserInfo == null ? 43 : $authUserInfo.hashCode());
        return result;
    }

    /**
     * Concatenates every field in declaration order. Nested objects print through their own
     * toString, and a null field appears as the text null.
     */
    public String toString() {
        return "WxPermanentCodeDTO(errcode=" + this.getErrcode() + ", errmsg=" + this.getErrmsg() + ", accessToken=" + this.getAccessToken() + ", expiresIn=" + this.getExpiresIn() + ", permanentCode=" + this.getPermanentCode() + ", dealerCorpInfo=" + this.getDealerCorpInfo() + ", authCorpInfo=" + this.getAuthCorpInfo() + ", authInfo=" + this.getAuthInfo() + ", authUserInfo=" + this.getAuthUserInfo() + ")";
    }

    /**
     * Record of two strings with the same accessor, equality and builder pattern as its siblings.
     * Its no-arg constructor leaves both fields null.
     */
    public static class DealerCorpInfo {
        @ApiModelProperty("代理服务商企业微信id")
        private String corpid;

        @ApiModelProperty("代理服务商企业微信名称")
        private String corpCame;

        /**
         * Each call returns a new, empty builder, so two callers never share pending values.
         */
        public static DealerCorpInfoBuilder builder() {
            return new DealerCorpInfoBuilder();
        }

        public String getCorpid() {
            return this.corpid;
        }

        public String getCorpCame() {
            return this.corpCame;
        }

        public void setCorpid(final String corpid) {
            this.corpid = corpid;
        }

        public void setCorpCame(final String corpCame) {
            this.corpCame = corpCame;
        }

        /**
         * Same scheme as the outer equals: an identity shortcut, the type check, the reversed
         * canEqual, then corpid and corpCame compared null-safely in that order.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof DealerCorpInfo)) return false;
            final DealerCorpInfo other = (DealerCorpInfo) o;
            if (!other.canEqual(this)) return false;
            final Object this$corpid = this.getCorpid();
            final Object other$corpid = other.getCorpid();
            if (this$corpid == null ? other$corpid != null : !this$corpid.equals(other$corpid)) return false;
            final Object this$corpCame = this.getCorpCame();
            final Object other$corpCame = other.getCorpCame();
            if (this$corpCame == null ? other$corpCame != null : !this$corpCame.equals(other$corpCame)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof DealerCorpInfo;
        }

        /**
         * When both fields are null, the result goes 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
         * Any DealerCorpInfo equal to that empty one hashes to 6061 too.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $corpid = this.getCorpid();
            result = result * PRIME + ($corpid == null ? 43 : $corpid.hashCode());
            final Object $corpCame = this.getCorpCame();
            result = result * PRIME + ($corpCame == null ? 43 : $corpCame.hashCode());
            return result;
        }

        /**
         * Prints both fields, with null shown as null. The outer toString embeds this text.
         */
        public String toString() {
            return "WxPermanentCodeDTO.DealerCorpInfo(corpid=" + this.getCorpid() + ", corpCame=" + this.getCorpCame() + ")";
        }

        /**
         * Leaves both fields null. This is the state the outer DTO's eager default starts from.
         */
        public DealerCorpInfo() {
        }

        /**
         * The builder passes its values here positionally. Both parameters are String, so swapping
         * the two arguments would compile without complaint and store them in the wrong fields.
         */
        public DealerCorpInfo(final String corpid, final String corpCame) {
            this.corpid = corpid;
            this.corpCame = corpCame;
        }


        /**
         * Collects pending values in its own fields; each setter overwrites the previous value and
         * returns this for chaining. build() can be called repeatedly, and each call yields a new
         * DealerCorpInfo from the values held at that moment.
         */
        public static class DealerCorpInfoBuilder {
            private String corpid;
            private String corpCame;

            /**
             * Package-private, so code outside this package obtains a builder only through
             * DealerCorpInfo.builder().
             */
            DealerCorpInfoBuilder() {
            }

            public DealerCorpInfoBuilder corpid(final String corpid) {
                this.corpid = corpid;
                return this;
            }

            public DealerCorpInfoBuilder corpCame(final String corpCame) {
                this.corpCame = corpCame;
                return this;
            }

            /**
             * Fields never set on the builder reach the constructor as null, which matches the
             * state of the no-arg constructor.
             */
            public DealerCorpInfo build() {
                return new DealerCorpInfo(this.corpid, this.corpCame);
            }

            /**
             * Shows the pending values, not a built object, which helps when inspecting a
             * half-filled builder in logs or a debugger.
             */
            public String toString() {
                return "WxPermanentCodeDTO.DealerCorpInfo.DealerCorpInfoBuilder(corpid=" + this.corpid + ", corpCame=" + this.corpCame + ")";
            }
        }
    }

    /**
     * Record of fourteen fields for the authorizing corporation. It follows the same pattern, and
     * equals and hashCode span all fourteen fields.
     */
    public static class AuthCorpInfo {
        @ApiModelProperty("授权方企业微信id")
        private String corpid;

        @ApiModelProperty("授权方企业名称，即企业简称")
        private String corpName;

        /**
         * Kept as a free-form String rather than an enum, so any text is accepted. String.equals
         * makes equality case-sensitive for this field.
         */
        @ApiModelProperty("授权方企业类型，认证号：verified, 注册号：unverified")
        private String corpType;

        @ApiModelProperty("授权方企业方形头像")
        private String corpSquareLogoUrl;

        /**
         * Boxed Integer, so a missing value stays null and differs from 0 in equals and hashCode.
         */
        @ApiModelProperty("授权方企业用户规模")
        private Integer corpUserMax;

        @ApiModelProperty("授权方企业应用数上限")
        private Integer corpAgentMax;

        @ApiModelProperty("授权方企业的主体名称(仅认证或验证过的企业有)，即企业全称。")
        private String corpFullName;

        /**
         * The only Long in the class. Its hash goes through Long.hashCode, which folds the high
         * and low 32 bits together before mixing.
         */
        @ApiModelProperty("企业类型，1. 企业; 2. 政府以及事业单位; 3. 其他组织, 4.团队号")
        private Long verifiedEndTime;

        /**
         * Stored as given with no range check, so any Integer value, including null, passes
         * through unchanged.
         */
        @ApiModelProperty("认证到期时间")
        private Integer subjectType;

        @ApiModelProperty("授权企业在微工作台（原企业号）的二维码，可用于关注微工作台")
        private String corpWxqrcode;

        /**
         * Nullable like the other strings in this record. An empty string and null are distinct
         * values for equals and hashCode.
         */
        @ApiModelProperty("企业规模。当企业未设置该属性时，值为空")
        private String corpScale;

        @ApiModelProperty("企业所属行业。当企业未设置该属性时，值为空")
        private String corpIndustry;

        @ApiModelProperty("企业所属子行业。当企业未设置该属性时，值为空")
        private String corpSubIndustry;

        @ApiModelProperty("企业所在地信息, 为空时表示未知")
        private String location;

        /**
         * Returns a new builder whose fourteen pending values all start null.
         */
        public static AuthCorpInfoBuilder builder() {
            return new AuthCorpInfoBuilder();
        }

        /**
         * Plain accessors: each getter returns the stored value unchanged, and each setter stores
         * its argument without a check.
         */
        public String getCorpid() {
            return this.corpid;
        }

        public String getCorpName() {
            return this.corpName;
        }

        public String getCorpType() {
            return this.corpType;
        }

        public String getCorpSquareLogoUrl() {
            return this.corpSquareLogoUrl;
        }

        public Integer getCorpUserMax() {
            return this.corpUserMax;
        }

        public Integer getCorpAgentMax() {
            return this.corpAgentMax;
        }

        public String getCorpFullName() {
            return this.corpFullName;
        }

        public Long getVerifiedEndTime() {
            return this.verifiedEndTime;
        }

        public Integer getSubjectType() {
            return this.subjectType;
        }

        public String getCorpWxqrcode() {
            return this.corpWxqrcode;
        }

        public String getCorpScale() {
            return this.corpScale;
        }

        public String getCorpIndustry() {
            return this.corpIndustry;
        }

        public String getCorpSubIndustry() {
            return this.corpSubIndustry;
        }

        public String getLocation() {
            return this.location;
        }

        public void setCorpid(final String corpid) {
            this.corpid = corpid;
        }

        public void setCorpName(final String corpName) {
            this.corpName = corpName;
        }

        public void setCorpType(final String corpType) {
            this.corpType = corpType;
        }

        public void setCorpSquareLogoUrl(final String corpSquareLogoUrl) {
            this.corpSquareLogoUrl = corpSquareLogoUrl;
        }

        public void setCorpUserMax(final Integer corpUserMax) {
            this.corpUserMax = corpUserMax;
        }

        public void setCorpAgentMax(final Integer corpAgentMax) {
            this.corpAgentMax = corpAgentMax;
        }

        public void setCorpFullName(final String corpFullName) {
            this.corpFullName = corpFullName;
        }

        public void setVerifiedEndTime(final Long verifiedEndTime) {
            this.verifiedEndTime = verifiedEndTime;
        }

        public void setSubjectType(final Integer subjectType) {
            this.subjectType = subjectType;
        }

        public void setCorpWxqrcode(final String corpWxqrcode) {
            this.corpWxqrcode = corpWxqrcode;
        }

        public void setCorpScale(final String corpScale) {
            this.corpScale = corpScale;
        }

        public void setCorpIndustry(final String corpIndustry) {
            this.corpIndustry = corpIndustry;
        }

        public void setCorpSubIndustry(final String corpSubIndustry) {
            this.corpSubIndustry = corpSubIndustry;
        }

        public void setLocation(final String location) {
            this.location = location;
        }

        /**
         * Walks the fourteen fields in declaration order and stops at the first difference, so two
         * records that differ only in location are compared all the way to the end.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof AuthCorpInfo)) return false;
            final AuthCorpInfo other = (AuthCorpInfo) o;
            if (!other.canEqual(this)) return false;
            final Object this$corpid = this.getCorpid();
            final Object other$corpid = other.getCorpid();
            if (this$corpid == null ? other$corpid != null : !this$corpid.equals(other$corpid)) return false;
            final Object this$corpName = this.getCorpName();
            final Object other$corpName = other.getCorpName();
            if (this$corpName == null ? other$corpName != null : !this$corpName.equals(other$corpName)) return false;
            final Object this$corpType = this.getCorpType();
            final Object other$corpType = other.getCorpType();
            if (this$corpType == null ? other$corpType != null : !this$corpType.equals(other$corpType)) return false;
            final Object this$corpSquareLogoUrl = this.getCorpSquareLogoUrl();
            final Object other$corpSquareLogoUrl = other.getCorpSquareLogoUrl();
            if (this$corpSquareLogoUrl == null ? other$corpSquareLogoUrl != null : !this$corpSquareLogoUrl.equals(other$corpSquareLogoUrl))
                return false;
            final Object this$corpUserMax = this.getCorpUserMax();
            final Object other$corpUserMax = other.getCorpUserMax();
            if (this$corpUserMax == null ? other$corpUserMax != null : !this$corpUserMax.equals(other$corpUserMax))
                return false;
            final Object this$corpAgentMax = this.getCorpAgentMax();
            final Object other$corpAgentMax = other.getCorpAgentMax();
            if (this$corpAgentMax == null ? other$corpAgentMax != null : !this$corpAgentMax.equals(other$corpAgentMax))
                return false;
            final Object this$corpFullName = this.getCorpFullName();
            final Object other$corpFullName = other.getCorpFullName();
            if (this$corpFullName == null ? other$corpFullName != null : !this$corpFullName.equals(other$corpFullName))
                return false;
            final Object this$verifiedEndTime = this.getVerifiedEndTime();
            final Object other$verifiedEndTime = other.getVerifiedEndTime();
            // Long.equals succeeds only against another Long with the same value. Because the
            // field is declared Long, the same value compares equal on both sides.
            if (this$verifiedEndTime == null ? other$verifiedEndTime != null : !this$verifiedEndTime.equals(other$verifiedEndTime))
                return false;
            final Object this$subjectType = this.getSubjectType();
            final Object other$subjectType = other.getSubjectType();
            if (this$subjectType == null ? other$subjectType != null : !this$subjectType.equals(other$subjectType))
                return false;
            final Object this$corpWxqrcode = this.getCorpWxqrcode();
            final Object other$corpWxqrcode = other.getCorpWxqrcode();
            if (this$corpWxqrcode == null ? other$corpWxqrcode != null : !this$corpWxqrcode.equals(other$corpWxqrcode))
                return false;
            final Object this$corpScale = this.getCorpScale();
            final Object other$corpScale = other.getCorpScale();
            if (this$corpScale == null ? other$corpScale != null : !this$corpScale.equals(other$corpScale)) return false;
            final Object this$corpIndustry = this.getCorpIndustry();
            final Object other$corpIndustry = other.getCorpIndustry();
            if (this$corpIndustry == null ? other$corpIndustry != null : !this$corpIndustry.equals(other$corpIndustry))
                return false;
            final Object this$corpSubIndustry = this.getCorpSubIndustry();
            final Object other$corpSubIndustry = other.getCorpSubIndustry();
            if (this$corpSubIndustry == null ? other$corpSubIndustry != null : !this$corpSubIndustry.equals(other$corpSubIndustry))
                return false;
            final Object this$location = this.getLocation();
            final Object other$location = other.getLocation();
            if (this$location == null ? other$location != null : !this$location.equals(other$location)) return false;
            // Reached only when every one of the fourteen fields matched.
            return true;
        }

        /**
         * The same symmetric-equality hook as the other classes. A subclass override makes equals
         * reject plain AuthCorpInfo instances in both directions.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof AuthCorpInfo;
        }

        /**
         * Fourteen rounds of result * 59 + part, in the same field order as equals. With this many
         * rounds the int overflows and wraps, which is expected and harmless for a hash.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $corpid = this.getCorpid();
            result = result * PRIME + ($corpid == null ? 43 : $corpid.hashCode());
            final Object $corpName = this.getCorpName();
            result = result * PRIME + ($corpName == null ? 43 : $corpName.hashCode());
            final Object $corpType = this.getCorpType();
            result = result * PRIME + ($corpType == null ? 43 : $corpType.hashCode());
            final Object $corpSquareLogoUrl = this.getCorpSquareLogoUrl();
            result = result * PRIME + ($corpSquareLogoUrl == null ? 43 : $corpSquareLogoUrl.hashCode());
            final Object $corpUserMax = this.getCorpUserMax();
            result = result * PRIME + ($corpUserMax == null ? 43 : $corpUserMax.hashCode());
            final Object $corpAgentMax = this.getCorpAgentMax();
            result = result * PRIME + ($corpAgentMax == null ? 43 : $corpAgentMax.hashCode());
            final Object $corpFullName = this.getCorpFullName();
            result = result * PRIME + ($corpFullName == null ? 43 : $corpFullName.hashCode());
            final Object $verifiedEndTime = this.getVerifiedEndTime();
            result = result * PRIME + ($verifiedEndTime == null ? 43 : $verifiedEndTime.hashCode());
            final Object $subjectType = this.getSubjectType();
            result = result * PRIME + ($subjectType == null ? 43 : $subjectType.hashCode());
            final Object $corpWxqrcode = this.getCorpWxqrcode();
            result = result * PRIME + ($corpWxqrcode == null ? 43 : $corpWxqrcode.hashCode());
            final Object $corpScale = this.getCorpScale();
            result = result * PRIME + ($corpScale == null ? 43 : $corpScale.hashCode());
            final Object $corpIndustry = this.getCorpIndustry();
            result = result * PRIME + ($corpIndustry == null ? 43 : $corpIndustry.hashCode());
            final Object $corpSubIndustry = this.getCorpSubIndustry();
            result = result * PRIME + ($corpSubIndustry == null ? 43 : $corpSubIndustry.hashCode());
            final Object $location = this.getLocation();
            result = result * PRIME + ($location == null ? 43 : $location.hashCode());
            return result;
        }

        /**
         * Lists all fourteen fields in declaration order, with each null shown as null.
         */
        public String toString() {
            return "WxPermanentCodeDTO.AuthCorpInfo(corpid=" + this.getCorpid() + ", corpName=" + this.getCorpName() + ", corpType=" + this.getCorpType() + ", corpSquareLogoUrl=" + this.getCorpSquareLogoUrl() + ", corpUserMax=" + this.getCorpUserMax() + ", corpAgentMax=" + this.getCorpAgentMax() + ", corpFullName=" + this.getCorpFullName() + ", verifiedEndTime=" + this.getVerifiedEndTime() + ", subjectType=" + this.getSubjectType() + ", corpWxqrcode=" + this.getCorpWxqrcode() + ", corpScale=" + this.getCorpScale() + ", corpIndustry=" + this.getCorpIndustry() + ", corpSubIndustry=" + this.getCorpSubIndustry() + ", location=" + this.getLocation() + ")";
        }

        /**
         * Leaves all fourteen fields null. The outer DTO's default authCorpInfo starts in this
         * state.
         */
        public AuthCorpInfo() {
        }


        /**
         * Parameter order is the declaration order, and build() relies on it. Several neighbouring
         * parameters share the type String or Integer, so reordering arguments in a call compiles
         * silently and misplaces values.
         */
        public AuthCorpInfo(final String corpid, final String corpName, final String corpType, final String corpSquareLogoUrl, final Integer corpUserMax, final Integer corpAgentMax, final String corpFullName, final Long verifiedEndTime, final Integer subjectType, final String corpWxqrcode, final String corpScale, final String corpIndustry, final String corpSubIndustry, final String location) {
            this.corpid = corpid;
            this.corpName = corpName;
            this.corpType = corpType;
            this.corpSquareLogoUrl = corpSquareLogoUrl;
            this.corpUserMax = corpUserMax;
            this.corpAgentMax = corpAgentMax;
            this.corpFullName = corpFullName;
            this.verifiedEndTime = verifiedEndTime;
            this.subjectType = subjectType;
            this.corpWxqrcode = corpWxqrcode;
            this.corpScale = corpScale;
            this.corpIndustry = corpIndustry;
            this.corpSubIndustry = corpSubIndustry;
            this.location = location;
        }

        /**
         * Fluent collector for the fourteen values. Each method overwrites one pending value and
         * returns this, and the builder can be reused after build().
         */
        public static class AuthCorpInfoBuilder {
            private String corpid;
            private String corpName;
            private String corpType;
            private String corpSquareLogoUrl;
            private Integer corpUserMax;
            private Integer corpAgentMax;
            private String corpFullName;
            private Long verifiedEndTime;
            private Integer subjectType;
            private String corpWxqrcode;
            private String corpScale;
            private String corpIndustry;
            private String corpSubIndustry;
            private String location;

            /**
             * Package-private constructor: outside the package, AuthCorpInfo.builder() is the only
             * entry point.
             */
            AuthCorpInfoBuilder() {
            }

            public AuthCorpInfoBuilder corpid(final String corpid) {
                this.corpid = corpid;
                return this;
            }

            public AuthCorpInfoBuilder corpName(final String corpName) {
                this.corpName = corpName;
                return this;
            }

            public AuthCorpInfoBuilder corpType(final String corpType) {
                this.corpType = corpType;
                return this;
            }

            public AuthCorpInfoBuilder corpSquareLogoUrl(final String corpSquareLogoUrl) {
                this.corpSquareLogoUrl = corpSquareLogoUrl;
                return this;
            }

            public AuthCorpInfoBuilder corpUserMax(final Integer corpUserMax) {
                this.corpUserMax = corpUserMax;
                return this;
            }

            public AuthCorpInfoBuilder corpAgentMax(final Integer corpAgentMax) {
                this.corpAgentMax = corpAgentMax;
                return this;
            }

            public AuthCorpInfoBuilder corpFullName(final String corpFullName) {
                this.corpFullName = corpFullName;
                return this;
            }

            public AuthCorpInfoBuilder verifiedEndTime(final Long verifiedEndTime) {
                this.verifiedEndTime = verifiedEndTime;
                return this;
            }

            public AuthCorpInfoBuilder subjectType(final Integer subjectType) {
                this.subjectType = subjectType;
                return this;
            }

            public AuthCorpInfoBuilder corpWxqrcode(final String corpWxqrcode) {
                this.corpWxqrcode = corpWxqrcode;
                return this;
            }

            public AuthCorpInfoBuilder corpScale(final String corpScale) {
                this.corpScale = corpScale;
                return this;
            }

            public AuthCorpInfoBuilder corpIndustry(final String corpIndustry) {
                this.corpIndustry = corpIndustry;
                return this;
            }

            public AuthCorpInfoBuilder corpSubIndustry(final String corpSubIndustry) {
                this.corpSubIndustry = corpSubIndustry;
                return this;
            }

            public AuthCorpInfoBuilder location(final String location) {
                this.location = location;
                return this;
            }

            /**
             * Passes the pending values in constructor order. Any value never supplied arrives as
             * null, just as the no-arg constructor would leave it.
             */
            public AuthCorpInfo build() {
                return new AuthCorpInfo(this.corpid, this.corpName, this.corpType, this.corpSquareLogoUrl, this.corpUserMax, this.corpAgentMax, this.corpFullName, this.verifiedEndTime, this.subjectType, this.corpWxqrcode, this.corpScale, this.corpIndustry, this.corpSubIndustry, this.location);
            }

            /**
             * Renders the builder's pending state with the same field order as the built record's
             * toString.
             */
            public String toString() {
                return "WxPermanentCodeDTO.AuthCorpInfo.AuthCorpInfoBuilder(corpid=" + this.corpid + ", corpName=" + this.corpName + ", corpType=" + this.corpType + ", corpSquareLogoUrl=" + this.corpSquareLogoUrl + ", corpUserMax=" + this.corpUserMax + ", corpAgentMax=" + this.corpAgentMax + ", corpFullName=" + this.corpFullName + ", verifiedEndTime=" + this.verifiedEndTime + ", subjectType=" + this.subjectType + ", corpWxqrcode=" + this.corpWxqrcode + ", corpScale=" + this.corpScale + ", corpIndustry=" + this.corpIndustry + ", corpSubIndustry=" + this.corpSubIndustry + ", location=" + this.location + ")";
            }
        }
    }

    /**
     * Wraps the list of Agent entries. Equality, hashing and printing are delegated to that list
     * and, through it, to each Agent.
     */
    public static class AuthInfo {
        @ApiModelProperty("客户姓名")
        List<Agent> agent = new ArrayList<Agent>();

        public static AuthInfoBuilder builder() {
            return new AuthInfoBuilder();
        }

        /**
         * Returns the live list, so adding to or removing from it changes this AuthInfo and, in
         * turn, the enclosing DTO's equality and hash.
         */
        public List<Agent> getAgent() {
            return this.agent;
        }

        /**
         * Stores the caller's list reference, so later changes by the caller show up here. Null is
         * accepted, and equals and hashCode handle it.
         */
        public void setAgent(final List<Agent> agent) {
            this.agent = agent;
        }

        /**
         * List.equals requires the same size and pairwise equal elements in the same order. Two
         * lists with the same Agents in a different order are therefore not equal, while an
         * ArrayList and another List type with identical contents are.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof AuthInfo)) return false;
            final AuthInfo other = (AuthInfo) o;
            if (!other.canEqual(this)) return false;
            final Object this$agent = this.getAgent();
            final Object other$agent = other.getAgent();
            if (this$agent == null ? other$agent != null : !this$agent.equals(other$agent)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof AuthInfo;
        }

        /**
         * The List contract gives an empty list the hash 1, so a default AuthInfo hashes to 1 * 59
         * + 1 = 60. A null list hashes to 1 * 59 + 43 = 102 instead.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $agent = this.getAgent();
            result = result * PRIME + ($agent == null ? 43 : $agent.hashCode());
            return result;
        }

        /**
         * The list's own toString prints each element through Agent.toString, so the whole agent
         * tree down to the privilege arrays appears in one line.
         */
        public String toString() {
            return "WxPermanentCodeDTO.AuthInfo(agent=" + this.getAgent() + ")";
        }

        /**
         * Keeps the field initializer's empty ArrayList.
         */
        public AuthInfo() {
        }

        /**
         * Replaces the default empty list with the given reference, which is null when it comes
         * from a builder that never received a list.
         */
        public AuthInfo(final List<Agent> agent) {
            this.agent = agent;
        }

        /**
         * Unlike the no-arg constructor, this builder starts with a null list, so
         * AuthInfo.builder().build() yields an AuthInfo whose getAgent() returns null rather than
         * an empty list.
         */
        public static class AuthInfoBuilder {
            private List<Agent> agent;

            AuthInfoBuilder() {
            }

            public AuthInfoBuilder agent(final List<Agent> agent) {
                this.agent = agent;
                return this;
            }

            /**
             * Each call creates a new AuthInfo, but all of them share the single list reference
             * the builder holds.
             */
            public AuthInfo build() {
                return new AuthInfo(this.agent);
            }

            /**
             * Prints the pending list reference through the list's own toString, or null when none
             * was set.
             */
            public String toString() {
                return "WxPermanentCodeDTO.AuthInfo.AuthInfoBuilder(agent=" + this.agent + ")";
            }
        }
    }

    /**
     * One authorized application entry: identifiers, display fields and one owned Privilege.
     * Equality covers all six fields, including the privilege contents.
     */
    public static class Agent {
        @ApiModelProperty("授权方应用id")
        private Integer agentid;

        @ApiModelProperty("授权方应用名字")
        private String name;

        @ApiModelProperty("授权方应用方形头像")
        private String roundLogoUrl;

        @ApiModelProperty("授权方应用圆形头像")
        private String squareLogoUrl;

        /**
         * Compared and hashed like the other fields, even when it holds no value, so two agents
         * differing only in appid are unequal.
         */
        @ApiModelProperty("旧的多应用套件中的对应应用id，新开发者请忽略")
        private Integer appid;

        /**
         * A fresh Agent holds a Privilege whose level and six arrays are all null, so
         * getPrivilege() is non-null until a setter or constructor supplies null.
         */
        @ApiModelProperty("应用对应的权限")
        private Privilege privilege = new Privilege();

        /**
         * Returns a new builder with all six pending values null, including privilege.
         */
        public static AgentBuilder builder() {
            return new AgentBuilder();
        }

        public Integer getAgentid() {
            return this.agentid;
        }

        public String getName() {
            return this.name;
        }

        public String getRoundLogoUrl() {
            return this.roundLogoUrl;
        }

        public String getSquareLogoUrl() {
            return this.squareLogoUrl;
        }

        public Integer getAppid() {
            return this.appid;
        }

        /**
         * Returns the owned Privilege itself, so changes made through it alter this Agent's
         * equality and hash.
         */
        public Privilege getPrivilege() {
            return this.privilege;
        }

        public void setAgentid(final Integer agentid) {
            this.agentid = agentid;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setRoundLogoUrl(final String roundLogoUrl) {
            this.roundLogoUrl = roundLogoUrl;
        }

        public void setSquareLogoUrl(final String squareLogoUrl) {
            this.squareLogoUrl = squareLogoUrl;
        }

        public void setAppid(final Integer appid) {
            this.appid = appid;
        }

        public void setPrivilege(final Privilege privilege) {
            this.privilege = privilege;
        }

        /**
         * Compares six fields in declaration order. The last one, privilege, goes through
         * Privilege.equals, which compares array contents, so two agents parsed separately from
         * the same data are equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Agent)) return false;
            final Agent other = (Agent) o;
            if (!other.canEqual(this)) return false;
            final Object this$agentid = this.getAgentid();
            final Object other$agentid = other.getAgentid();
            if (this$agentid == null ? other$agentid != null : !this$agentid.equals(other$agentid)) return false;
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
            final Object this$roundLogoUrl = this.getRoundLogoUrl();
            final Object other$roundLogoUrl = other.getRoundLogoUrl();
            if (this$roundLogoUrl == null ? other$roundLogoUrl != null : !this$roundLogoUrl.equals(other$roundLogoUrl))
                return false;
            final Object this$squareLogoUrl = this.getSquareLogoUrl();
            final Object other$squareLogoUrl = other.getSquareLogoUrl();
            if (this$squareLogoUrl == null ? other$squareLogoUrl != null : !this$squareLogoUrl.equals(other$squareLogoUrl))
                return false;
            final Object this$appid = this.getAppid();
            final Object other$appid = other.getAppid();
            if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) return false;
            final Object this$privilege = this.getPrivilege();
            final Object other$privilege = other.getPrivilege();
            // A null privilege matches only another null privilege. An eagerly created empty
            // Privilege does not equal null.
            if (this$privilege == null ? other$privilege != null : !this$privilege.equals(other$privilege)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Agent;
        }

        /**
         * Six rounds of result * 59 + part. The privilege part comes from Privilege.hashCode,
         * which hashes array contents, so two equal agents always hash alike.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $agentid = this.getAgentid();
            result = result * PRIME + ($agentid == null ? 43 : $agentid.hashCode());
            final Object $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            final Object $roundLogoUrl = this.getRoundLogoUrl();
            result = result * PRIME + ($roundLogoUrl == null ? 43 : $roundLogoUrl.hashCode());
            final Object $squareLogoUrl = this.getSquareLogoUrl();
            result = result * PRIME + ($squareLogoUrl == null ? 43 : $squareLogoUrl.hashCode());
            final Object $appid = this.getAppid();
            result = result * PRIME + ($appid == null ? 43 : $appid.hashCode());
            final Object $privilege = this.getPrivilege();
            result = result * PRIME + ($privilege == null ? 43 : $privilege.hashCode());
            return result;
        }

        /**
         * Embeds the privilege's text, in which the arrays already appear element by element
         * through Arrays.deepToString.
         */
        public String toString() {
            return "WxPermanentCodeDTO.Agent(agentid=" + this.getAgentid() + ", name=" + this.getName() + ", roundLogoUrl=" + this.getRoundLogoUrl() + ", squareLogoUrl=" + this.getSquareLogoUrl() + ", appid=" + this.getAppid() + ", privilege=" + this.getPrivilege() + ")";
        }

        /**
         * Keeps the eager empty Privilege from the field initializer.
         */
        public Agent() {
        }

        /**
         * Stores privilege exactly as passed, so a null argument leaves the agent without a
         * Privilege, unlike the no-arg constructor.
         */
        public Agent(final Integer agentid, final String name, final String roundLogoUrl, final String squareLogoUrl, final Integer appid, final Privilege privilege) {
            this.agentid = agentid;
            this.name = name;
            this.roundLogoUrl = roundLogoUrl;
            this.squareLogoUrl = squareLogoUrl;
            this.appid = appid;
            this.privilege = privilege;
        }

        /**
         * Collects six pending values. privilege stays null unless privilege(...) is called, so a
         * built Agent can differ from new Agent() in that field.
         */
        public static class AgentBuilder {
            private Integer agentid;
            private String name;
            private String roundLogoUrl;
            private String squareLogoUrl;
            private Integer appid;
            private Privilege privilege;

            AgentBuilder() {
            }

            public AgentBuilder agentid(final Integer agentid) {
                this.agentid = agentid;
                return this;
            }

            public AgentBuilder name(final String name) {
                this.name = name;
                return this;
            }

            public AgentBuilder roundLogoUrl(final String roundLogoUrl) {
                this.roundLogoUrl = roundLogoUrl;
                return this;
            }

            public AgentBuilder squareLogoUrl(final String squareLogoUrl) {
                this.squareLogoUrl = squareLogoUrl;
                return this;
            }

            public AgentBuilder appid(final Integer appid) {
                this.appid = appid;
                return this;
            }

            public AgentBuilder privilege(final Privilege privilege) {
                this.privilege = privilege;
                return this;
            }

            /**
             * Builds through the all-arguments constructor. An unset privilege therefore arrives
             * as null rather than as an empty Privilege.
             */
            public Agent build() {
                return new Agent(this.agentid, this.name, this.roundLogoUrl, this.squareLogoUrl, this.appid, this.privilege);
            }

            /**
             * Shows the pending values, with the pending privilege printed through its own
             * toString.
             */
            public String toString() {
                return "WxPermanentCodeDTO.Agent.AgentBuilder(agentid=" + this.agentid + ", name=" + this.name + ", roundLogoUrl=" + this.roundLogoUrl + ", squareLogoUrl=" + this.squareLogoUrl + ", appid=" + this.appid + ", privilege=" + this.privilege + ")";
            }
        }

        /**
         * Visibility and extra-contact ranges held as arrays rather than lists, which is why
         * equality, hashing and printing here go through the Arrays deep helpers instead of the
         * arrays' own methods.
         */
        public static class Privilege {
            @ApiModelProperty("权限等级")
            private Integer level;

            /**
             * Integer[] rather than int[], so individual elements may be null. deepEquals and
             * deepHashCode handle null elements.
             */
            @ApiModelProperty("应用可见范围（部门）")
            private Integer[] allowParty;

            @ApiModelProperty("应用可见范围（成员）")
            private String[] allowUser;

            @ApiModelProperty("应用可见范围（标签）")
            private Integer[] allowTag;

            @ApiModelProperty("额外通讯录（部门）")
            private Integer[] extraParty;

            @ApiModelProperty("额外通讯录（成员）")
            private String[] extraUser;

            @ApiModelProperty("额外通讯录（标签）")
            private Integer[] extraTag;

            /**
             * Returns a new builder with level and all six arrays null.
             */
            public static PrivilegeBuilder builder() {
                return new PrivilegeBuilder();
            }

            public Integer getLevel() {
                return this.level;
            }

            /**
             * Array getters hand out the stored array, not a copy. Writing into the returned array
             * changes this Privilege, its equality and its hash.
             */
            public Integer[] getAllowParty() {
                return this.allowParty;
            }

            public String[] getAllowUser() {
                return this.allowUser;
            }

            public Integer[] getAllowTag() {
                return this.allowTag;
            }

            public Integer[] getExtraParty() {
                return this.extraParty;
            }

            public String[] getExtraUser() {
                return this.extraUser;
            }

            public Integer[] getExtraTag() {
                return this.extraTag;
            }

            public void setLevel(final Integer level) {
                this.level = level;
            }

            /**
             * Array setters keep the caller's array, so the caller and this object share it from
             * then on.
             */
            public void setAllowParty(final Integer[] allowParty) {
                this.allowParty = allowParty;
            }

            public void setAllowUser(final String[] allowUser) {
                this.allowUser = allowUser;
            }

            public void setAllowTag(final Integer[] allowTag) {
                this.allowTag = allowTag;
            }

            public void setExtraParty(final Integer[] extraParty) {
                this.extraParty = extraParty;
            }

            public void setExtraUser(final String[] extraUser) {
                this.extraUser = extraUser;
            }

            public void setExtraTag(final Integer[] extraTag) {
                this.extraTag = extraTag;
            }

            /**
             * Compares level through Integer.equals, then each array by content. Arrays of
             * different lengths, or with the same elements in a different order, are unequal.
             */
            @Override
            public boolean equals(final Object o) {
                if (o == this) return true;
                if (!(o instanceof Privilege)) return false;
                final Privilege other = (Privilege) o;
                if (!other.canEqual(this)) return false;
                final Object this$level = this.getLevel();
                final Object other$level = other.getLevel();
                if (this$level == null ? other$level != null : !this$level.equals(other$level)) return false;
                // Arrays.deepEquals compares element by element and treats two null arrays as
                // equal, so two separately built arrays holding 1 and 2 match. Calling equals on
                // an array would compare only identity.
                if (!Arrays.deepEquals(this.getAllowParty(), other.getAllowParty())) return false;
                if (!Arrays.deepEquals(this.getAllowUser(), other.getAllowUser())) return false;
                if (!Arrays.deepEquals(this.getAllowTag(), other.getAllowTag())) return false;
                if (!Arrays.deepEquals(this.getExtraParty(), other.getExtraParty())) return false;
                if (!Arrays.deepEquals(this.getExtraUser(), other.getExtraUser())) return false;
                if (!Arrays.deepEquals(this.getExtraTag(), other.getExtraTag())) return false;
                // Reached only when level and all six arrays matched by content.
                return true;
            }

            protected boolean canEqual(final Object other) {
                return other instanceof Privilege;
            }

            /**
             * Arrays.deepHashCode hashes by content and returns 0 for a null array, not the 43
             * used for null objects. For an all-null Privilege, level gives 1 * 59 + 43 = 102 and
             * the null allowParty then gives 102 * 59 + 0 = 6018.
             */
            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                final Object $level = this.getLevel();
                result = result * PRIME + ($level == null ? 43 : $level.hashCode());
                // Content hashing keeps this consistent with the deepEquals checks in equals:
                // arrays with equal contents contribute equal parts.
                result = result * PRIME + Arrays.deepHashCode(this.getAllowParty());
                result = result * PRIME + Arrays.deepHashCode(this.getAllowUser());
                result = result * PRIME + Arrays.deepHashCode(this.getAllowTag());
                result = result * PRIME + Arrays.deepHashCode(this.getExtraParty());
                result = result * PRIME + Arrays.deepHashCode(this.getExtraUser());
                result = result * PRIME + Arrays.deepHashCode(this.getExtraTag());
                return result;
            }

            /**
             * Arrays.deepToString prints contents such as [1, 2] instead of an array's identity
             * text, and prints null for a missing array.
             */
            public String toString() {
                return "WxPermanentCodeDTO.Agent.Privilege(level=" + this.getLevel() + ", allowParty=" + Arrays.deepToString(this.getAllowParty()) + ", allowUser=" + Arrays.deepToString(this.getAllowUser()) + ", allowTag=" + Arrays.deepToString(this.getAllowTag()) + ", extraParty=" + Arrays.deepToString(this.getExtraParty()) + ", extraUser=" + Arrays.deepToString(this.getExtraUser()) + ", extraTag=" + Arrays.deepToString(this.getExtraTag()) + ")";
            }

            /**
             * Leaves level and every array null. This is the state an Agent's eager default
             * privilege starts in.
             */
            public Privilege() {
            }

            /**
             * Stores the arrays passed in without copying. Several parameters share the type
             * Integer[] or String[], so swapping two of them compiles silently.
             */
            public Privilege(final Integer level, final Integer[] allowParty, final String[] allowUser, final Integer[] allowTag, final Integer[] extraParty, final String[] extraUser, final Integer[] extraTag) {
                this.level = level;
                this.allowParty = allowParty;
                this.allowUser = allowUser;
                this.allowTag = allowTag;
                this.extraParty = extraParty;
                this.extraUser = extraUser;
                this.extraTag = extraTag;
            }

            /**
             * Fluent collector for the seven values. Array setters keep the caller's reference,
             * and the builder can be reused after build().
             */
            public static class PrivilegeBuilder {
                private Integer level;
                private Integer[] allowParty;
                private String[] allowUser;
                private Integer[] allowTag;
                private Integer[] extraParty;
                private String[] extraUser;
                private Integer[] extraTag;

                /**
                 * Package-private, so outside callers must go through Privilege.builder().
                 */
                PrivilegeBuilder() {
                }

                public PrivilegeBuilder level(final Integer level) {
                    this.level = level;
                    return this;
                }

                public PrivilegeBuilder allowParty(final Integer[] allowParty) {
                    this.allowParty = allowParty;
                    return this;
                }

                public PrivilegeBuilder allowUser(final String[] allowUser) {
                    this.allowUser = allowUser;
                    return this;
                }

                public PrivilegeBuilder allowTag(final Integer[] allowTag) {
                    this.allowTag = allowTag;
                    return this;
                }

                public PrivilegeBuilder extraParty(final Integer[] extraParty) {
                    this.extraParty = extraParty;
                    return this;
                }

                public PrivilegeBuilder extraUser(final String[] extraUser) {
                    this.extraUser = extraUser;
                    return this;
                }

                public PrivilegeBuilder extraTag(final Integer[] extraTag) {
                    this.extraTag = extraTag;
                    return this;
                }

                /**
                 * Passes every pending value, array references included, so built Privileges share
                 * arrays with the builder and with each other.
                 */
                public Privilege build() {
                    return new Privilege(this.level, this.allowParty, this.allowUser, this.allowTag, this.extraParty, this.extraUser, this.extraTag);
                }

                /**
                 * Uses Arrays.deepToString, so pending arrays print as their contents.
                 */
                public String toString() {
                    return "WxPermanentCodeDTO.Agent.Privilege.PrivilegeBuilder(level=" + this.level + ", allowParty=" + Arrays.deepToString(this.allowParty) + ", allowUser=" + Arrays.deepToString(this.allowUser) + ", allowTag=" + Arrays.deepToString(this.allowTag) + ", extraParty=" + Arrays.deepToString(this.extraParty) + ", extraUser=" + Arrays.deepToString(this.extraUser) + ", extraTag=" + Arrays.deepToString(this.extraTag) + ")";
                }
            }
        }
    }

    /**
     * Three nullable strings for the authorizing administrator. Equality and hashing cover all
     * three fields.
     */
    public static class AuthUserInfo {
        @ApiModelProperty("授权管理员的userid，可能为空（企业互联由上级企业共享第三方应用给下级时，不返回授权的管理员信息）")
        private String userid;

        @ApiModelProperty("授权管理员的name，可能为空（企业互联由上级企业共享第三方应用给下级时，不返回授权的管理员信息）")
        private String name;

        @ApiModelProperty("授权管理员的头像url，可能为空（企业互联由上级企业共享第三方应用给下级时，不返回授权的管理员信息）")
        private String avatar;

        /**
         * Returns a new builder whose three pending values start null.
         */
        public static AuthUserInfoBuilder builder() {
            return new AuthUserInfoBuilder();
        }

        public String getUserid() {
            return this.userid;
        }

        public String getName() {
            return this.name;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public void setUserid(final String userid) {
            this.userid = userid;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setAvatar(final String avatar) {
            this.avatar = avatar;
        }

        /**
         * Compares userid, name and avatar null-safely in that order, stopping at the first
         * difference.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof AuthUserInfo)) return false;
            final AuthUserInfo other = (AuthUserInfo) o;
            if (!other.canEqual(this)) return false;
            final Object this$userid = this.getUserid();
            final Object other$userid = other.getUserid();
            if (this$userid == null ? other$userid != null : !this$userid.equals(other$userid)) return false;
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
            final Object this$avatar = this.getAvatar();
            final Object other$avatar = other.getAvatar();
            if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
            return true;
        }

        /**
         * The same symmetric-equality hook as the sibling classes.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof AuthUserInfo;
        }

        /**
         * When all three fields are null, the result goes 102, then 102 * 59 + 43 = 6061, then
         * 6061 * 59 + 43 = 357642, which is also the hash of the outer DTO's default AuthUserInfo.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $userid = this.getUserid();
            result = result * PRIME + ($userid == null ? 43 : $userid.hashCode());
            final Object $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            final Object $avatar = this.getAvatar();
            result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
            return result;
        }

        /**
         * Prints all three fields, with null shown as null.
         */
        public String toString() {
            return "WxPermanentCodeDTO.AuthUserInfo(userid=" + this.getUserid() + ", name=" + this.getName() + ", avatar=" + this.getAvatar() + ")";
        }

        /**
         * Leaves all three fields null. This is the state the outer DTO's eager default starts in.
         */
        public AuthUserInfo() {
        }

        /**
         * All three parameters are String, so argument order alone decides which field gets which
         * value.
         */
        public AuthUserInfo(final String userid, final String name, final String avatar) {
            this.userid = userid;
            this.name = name;
            this.avatar = avatar;
        }

        /**
         * Collects three pending strings. Each method overwrites one value and returns this for
         * chaining.
         */
        public static class AuthUserInfoBuilder {
            private String userid;
            private String name;
            private String avatar;

            /**
             * Package-private constructor: outside the package, AuthUserInfo.builder() is the
             * entry point.
             */
            AuthUserInfoBuilder() {
            }

            public AuthUserInfoBuilder userid(final String userid) {
                this.userid = userid;
                return this;
            }

            public AuthUserInfoBuilder name(final String name) {
                this.name = name;
                return this;
            }

            public AuthUserInfoBuilder avatar(final String avatar) {
                this.avatar = avatar;
                return this;
            }

            /**
             * Values never supplied become null, matching the no-arg constructor. Each call
             * returns a new instance.
             */
            public AuthUserInfo build() {
                return new AuthUserInfo(this.userid, this.name, this.avatar);
            }

            /**
             * Shows the pending userid, name and avatar held by the builder.
             */
            public String toString() {
                return "WxPermanentCodeDTO.AuthUserInfo.AuthUserInfoBuilder(userid=" + this.userid + ", name=" + this.name + ", avatar=" + this.avatar + ")";
            }
        }
    }
}
