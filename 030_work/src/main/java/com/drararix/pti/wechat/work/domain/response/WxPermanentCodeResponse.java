/*
 * Holds the result of exchanging a permanent authorization code: an error code and message, the
 * authorizing corp's access token with its expiry, the permanent code, and nested groups for the
 * dealer corp, the authorizing corp, its authorized apps, the authorizing admin and the app
 * editions. Lombok's @Data generates getters, setters, equals, hashCode and toString for the outer
 * class and for each nested static class, so all state is plain mutable fields. The nested types
 * form a tree: AuthInfo lists Agent entries, each Agent holds a Privilege, and EditionInfo lists
 * EditionInfoAgent entries. No field has a default value, so any part the source data leaves out
 * stays null.
 */
package com.drararix.pti.wechat.work.domain.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 使用永久授权码获取企业的access_token，并获取到对应的企业信息
 */
@Data
public class WxPermanentCodeResponse implements Serializable {
    /**
     * Pins the Java serialization version of the outer class, so a serialized stream is still
     * accepted after compatible edits such as adding a field. Changing this number makes streams
     * written under the old value fail with InvalidClassException when read back.
     */
    private static final long serialVersionUID = -2494840603234458969L;
    /**
     * 返回码
     */
    private Integer errcode;
    /**
     * 对返回码的文本描述内容
     */
    private String errmsg;
    /**
     * 授权方（企业）access_token
     */
    private String accessToken;
    /**
     * 授权方（企业）access_token超时时间
     */
    private Integer expiresIn;
    /**
     * 企业微信返回的永久授权码
     */
    private String permanentCode;
    /**
     * 服务商的企业信息
     */
    private DealerCorpInfo dealerCorpInfo;

    /**
     * 授权企业corp 信息
     */
    private AuthCorpInfo authCorpInfo;

    /**
     * 表示授权的应用信息
     */
    private AuthInfo authInfo;

    /**
     * 授权管理员的信息
     */
    private AuthUserInfo authUserInfo;

    /**
     * 企业的应用版本信息
     */
    private EditionInfo editionInfo;


    /**
     * 版本信息
     */
    @Data
    public static class EditionInfo {
        /**
         * 版本信息
         */
        private List<EditionInfoAgent> agent;
    }

    /**
     * 应用版本信息
     */
    @Data
    public static class EditionInfoAgent {

        /**
         * 授权的应用id
         */
        private Integer agentId;
        /**
         * 开通的版本id
         */
        private String editionId;
        /**
         * 开通的版本名
         */
        private String editionName;
        /**
         * 版本状态，1：7天试用；2：试用过期；3：已购买；4：购买过期
         */
        private Integer appStatus;
        /**
         * 用户人数上限，-1代表无限制
         */
        private Integer userLimit;
        /**
         * 过期时间，格式为10位Unix时间戳
         */
        private Long expiredTime;
        /**
         * 如果是true，表示是企业购买的虚拟版本
         */
        private Boolean isVirtualVersion;
        /**
         * 如果是true，表示是从其他企业分享获取到的版本
         */
        private Boolean isSharedFromOtherCorp;

    }

    /**
     * 授权管理员信息
     */
    @Data
    public static class AuthUserInfo {
        /**
         * 授权管理员的userId
         */
        private String userid;
        /**
         * 授权管理员的name
         */
        private String name;
        /**
         * 授权管理员的头像url
         */
        private String avatar;

    }

    /**
     * 授权的应用信息
     */
    @Data
    public static class AuthInfo {
        /**
         * 授权apps的详细信息
         */
        private List<Agent> agent;

    }

    /**
     * 授权的应用信息
     */
    @Data
    public static class Agent {
        /**
         * 授权方应用id
         */
        private Integer agentid;
        /**
         * 授权方应用名字
         */
        private String name;
        /**
         * 授权方应用圆形头像
         */
        private String roundLogoUrl;
        /**
         * 授权方应用方形头像
         */
        private String squareLogoUrl;
        /**
         * 旧的多应用套件中的对应应用id
         */
        private Integer appid;
        /**
         * 授权模式，0为管理员授权；1为成员授权
         */
        private Integer authMode;
        /**
         * 应用对应的权限
         */
        private Privilege privilege;

        /**
         * 授权给应用的权限
         */
        @Data
        public static class Privilege {

            /**
             * 权限等级
             */
            private Integer level;
            /**
             * 应用可见范围（部门）
             */
            private Integer[] allowParty;
            /**
             * 应用可见范围（成员）
             */
            private String[] allowUser;
            /**
             * 应用可见范围（标签）
             */
            private Integer[] allowTag;
            /**
             * 额外通讯录（部门）
             */
            private Integer[] extraParty;
            /**
             * 额外通讯录（成员）
             */
            private String[] extraUser;
            /**
             * 额外通讯录（标签）
             */
            private Integer[] extraTag;

        }
    }

    /**
     * 授权企业信息corp
     */
    @Data
    public static class AuthCorpInfo {

        /**
         * 授权方corpid
         */
        private String corpid;
        /**
         * 授权方企业名称
         */
        private String corpName;
        /**
         * 授权方企业类型, 认证号：verified, 注册号：unverified
         */
        private String corpType;
        /**
         * 授权方企业方形头像
         */
        private String corpSquareLogoUrl;
        /**
         * 授权方企业用户规模
         */
        private Integer corpUserMax;
        /**
         * 授权方企业应用规模
         */
        private Integer corpAgentMax;
        /**
         * 授权方企业的主体名称(仅认证或验证过的企业有)
         */
        private String corpFullName;
        /**
         * 认证到期时间
         */
        private Long verifiedEndTime;
        /**
         * 企业类型，1. 企业; 2. 政府以及事业单位; 3. 其他组织, 4.团队号
         */
        private Integer subjectType;
        /**
         * 企业二维码
         */
        private String corpWxqrcode;
        /**
         * 企业规模
         */
        private String corpScale;
        /**
         * 企业所属行业
         */
        private String corpIndustry;
        /**
         * 企业所属子行业
         */
        private String corpSubIndustry;
        /**
         * 企业所在地
         */
        private String location;
    }

    /**
     * 服务商企业信息
     */
    @Data
    public static class DealerCorpInfo {
        /**
         * 服务商企业ID
         */
        private String corpid;
        /**
         * 服务商企业名称
         */
        private String corpCame;
    }

}
