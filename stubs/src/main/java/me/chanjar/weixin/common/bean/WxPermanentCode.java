// Stand-in for the maker's class me.chanjar.weixin.common.bean.WxPermanentCode (absent from the public weixin-java-common jar): called members only, written from the callers.
package me.chanjar.weixin.common.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;
import me.chanjar.weixin.common.util.json.WxGsonBuilder;

/** Reply of service/get_permanent_code and service/get_auth_info: an authorised corp and its apps. */
@Data
public class WxPermanentCode implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private Integer expiresIn;
    @SerializedName("permanent_code")
    private String permanentCode;
    @SerializedName("dealer_corp_info")
    private DealerCorpInfo dealerCorpInfo;
    @SerializedName("auth_corp_info")
    private AuthCorpInfo authCorpInfo;
    @SerializedName("auth_info")
    private AuthInfo authInfo;
    @SerializedName("auth_user_info")
    private AuthUserInfo authUserInfo;
    @SerializedName("edition_info")
    private EditionInfo editionInfo;

    public static WxPermanentCode fromJson(String json) {
        return WxGsonBuilder.create().fromJson(json, WxPermanentCode.class);
    }

    @Data
    public static class DealerCorpInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String corpid;
        @SerializedName("corp_name")
        private String corpCame;
    }

    @Data
    public static class AuthCorpInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String corpid;
        @SerializedName("corp_name")
        private String corpName;
        @SerializedName("corp_type")
        private String corpType;
        @SerializedName("corp_square_logo_url")
        private String corpSquareLogoUrl;
        @SerializedName("corp_user_max")
        private Integer corpUserMax;
        @SerializedName("corp_agent_max")
        private Integer corpAgentMax;
        @SerializedName("corp_full_name")
        private String corpFullName;
        @SerializedName("verified_end_time")
        private Long verifiedEndTime;
        @SerializedName("subject_type")
        private Integer subjectType;
        @SerializedName("corp_wxqrcode")
        private String corpWxqrcode;
        @SerializedName("corp_scale")
        private String corpScale;
        @SerializedName("corp_industry")
        private String corpIndustry;
        @SerializedName("corp_sub_industry")
        private String corpSubIndustry;
        private String location;
    }

    @Data
    public static class AuthInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<Agent> agent;
    }

    @Data
    public static class Agent implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer agentid;
        private String name;
        @SerializedName("round_logo_url")
        private String roundLogoUrl;
        @SerializedName("square_logo_url")
        private String squareLogoUrl;
        private Integer appid;
        @SerializedName("auth_mode")
        private Integer authMode;
        private Privilege privilege;

        @Data
        public static class Privilege implements Serializable {
            private static final long serialVersionUID = 1L;

            private Integer level;
            @SerializedName("allow_party")
            private Integer[] allowParty;
            @SerializedName("allow_user")
            private String[] allowUser;
            @SerializedName("allow_tag")
            private Integer[] allowTag;
            @SerializedName("extra_party")
            private Integer[] extraParty;
            @SerializedName("extra_user")
            private String[] extraUser;
            @SerializedName("extra_tag")
            private Integer[] extraTag;
        }
    }

    @Data
    public static class AuthUserInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String userid;
        private String name;
        private String avatar;
    }

    @Data
    public static class EditionInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<EditionInfoAgent> agent;
    }

    @Data
    public static class EditionInfoAgent implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("agentid")
        private Integer agentId;
        @SerializedName("edition_id")
        private String editionId;
        @SerializedName("edition_name")
        private String editionName;
        @SerializedName("app_status")
        private Integer appStatus;
        @SerializedName("user_limit")
        private Integer userLimit;
        @SerializedName("expired_time")
        private Long expiredTime;
        @SerializedName("is_virtual_version")
        private Boolean isVirtualVersion;
        @SerializedName("is_shared_from_other_corp")
        private Boolean isSharedFromOtherCorp;
    }
}
