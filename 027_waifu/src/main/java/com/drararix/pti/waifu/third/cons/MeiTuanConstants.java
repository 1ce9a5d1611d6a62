/*
 * Pairs endpoint paths under URI with dotted method names under METHOD for three operations:
 * syncing a car budget sheet, cancelling it, and paging order details.
 */
package com.drararix.pti.waifu.third.cons;

public class MeiTuanConstants {

    public static final class URI {
        // === 通用 ===
        /**
         * 美团HOST
         */
        public static final String HOST = "https://bep-openapi.meituan.com/api/sqt/openapi";
        /**
         * 用车预算单同步接口
         */
        public static final String POST_APPLY_SYNC_URI = "/car/apply/sync";
        /**
         * 用车预算单更新（取消）接口
         */
        public static final String POST_APPLY_CANCEL_URI = "/car/apply/cancel";
        /**
         * 用车订单列表查询接口
         */
        public static final String POST_APPLY_DETAIL_LIST_URI = "/car/apply/query/detail/page";
    }

    /**
     * Each name here corresponds to the URI entry with the same prefix, written with dots instead
     * of slashes, so edit the two together when an operation changes.
     */
    public static final class METHOD {
        // === 通用 ===
        /**
         * 用车预算单同步接口
         */
        public static final String POST_APPLY_SYNC_METHOD = "car.apply.sync";
        /**
         * 用车预算单更新（取消）接口
         */
        public static final String POST_APPLY_CANCEL_METHOD = "car.apply.cancel";
        /**
         * 用车订单列表查询接口
         */
        public static final String POST_APPLY_DETAIL_LIST_METHOD = "car.apply.detail.query.page";
    }
}
