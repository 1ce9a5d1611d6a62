/*
 * Holds string constants for a remote enterprise travel API: one key name under KEY and, under
 * URL, a host address plus relative endpoint paths grouped by members, budget centers,
 * authorization, regulations and approvals. The nested classes declare no methods and no instance
 * state, so callers read the static fields directly.
 */
package com.drararix.pti.waifu.third.cons;

public class DiDiConstants {

    public static final class KEY {
        /**
         * A dotted name used as a lookup key for the access token, not the token value itself.
         */
        public static final String DIDI_TOKEN_KEY = "pti.waifu.didi.token";
    }

    /**
     * Apart from HOST, each path starts with a slash and carries no scheme or host, so a full
     * address is HOST followed by the path. The approval detail paths differ in their first
     * segment, river versus api-gateway, so pick the one whose response shape the caller expects.
     */
    public static final class URL {
        // === 通用 ===
        /**
         * 主机地址
         */
        public static final String HOST = "https://api.es.xiaojukeji.com";
        // === 企业成员 ===
        /**
         * 企业成员url
         */
        public static final String GET_MEMBERS_URL = "/river/Member/get";
        /**
         * 添加单个员工
         */
        public static final String ADD_SINGLE_MEMBER_URL = "/river/Member/single";
        /**
         * 修改员工
         */
        public static final String EDIT_SINGLE_MEMBER_URL = "/river/Member/edit";
        /**
         * 删除员工
         */
        public static final String DEL_MEMBER_URL = "/river/Member/del";
        /**
         * 获取员工详情
         */
        public static final String DETAIL_SINGLE_MEMBER_URL = "/river/Member/detail";

        // === 成本中心 ===
        /**
         * 添加成本中心的接口地址
         */
        public static final String ADD_BUDGET_CENTER_URL = "/river/BudgetCenter/add";
        /**
         * 修改成本中心的接口地址
         */
        public static final String EDIT_BUDGET_CENTER_URL = "/river/BudgetCenter/edit";
        /**
         * 删除成本中心的接口地址
         */
        public static final String DEL_BUDGET_CENTER_URL = "/river/BudgetCenter/del";
        /**
         * 获取成本中心的接口地址
         */
        public static final String GET_BUDGET_CENTER_URL = "/river/BudgetCenter/get";

        // === oauth2认证 ===
        /**
         * 获取token
         */
        public static String GET_ACCESS_TOKEN_URL = "/river/Auth/authorize";
        // === 差旅 ===
        /**
         * 获取差旅计划
         */
        public static final String GET_REGULATION_LIST_URL = "/river/Regulation/get";
        /**
         * 计划详情
         */
        public static final String GET_REGULATION_DETAIL_URL = "/river/Regulation/detail";
        /**
         * 创建审批单
         */
        public static final String POST_APPROVAL_CREATE_URL = "/river/Approval/create";
        /**
         * 取消审批单
         */
        public static final String POST_APPROVAL_CANCEL_URL = "/river/Approval/cancel";
        /**
         * 审批详情
         */
        public static final String GET_APPROVAL_DETAIL_URL = "/river/Approval/detail";
        /**
         * 审批详情
         */
        public static final String GET_APPROVAL_DETAIL_V2_URL = "/api-gateway/Approval/detail";
        /**
         * 成本中心
         */
        public static final String GET_BUDGETCENTER_URL = "/river/BudgetCenter/get";
    }
}
