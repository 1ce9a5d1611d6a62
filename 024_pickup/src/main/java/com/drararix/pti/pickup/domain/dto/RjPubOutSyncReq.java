/*
 * Request payload that pairs an operation code, a document id and an enable flag with a list of
 * per-user time ranges.
 */
package com.drararix.pti.pickup.domain.dto;

import lombok.Data;

import java.util.List;

@Data
public class RjPubOutSyncReq {
    /**
     * 操作类型
     */
    private String opCode;
    /**
     * 申请单单号
     */
    private String documentId;
    /**
     * 是否启用，启用=true，不启用=false
     */
    private Boolean isEnable;
    /**
     * 申请
     */
    private List<TravelDetail> travel;

    /**
     * Each entry holds a user id with start and end times kept as plain strings, so their format
     * is not checked here.
     */
    @Data
    public static class TravelDetail {

        /**
         * 工号
         */
        private String userId;

        /**
         * 开始时间
         */
        private String timeFrom;

        /**
         * 结束时间
         */
        private String timeTo;
    }

}
