/*
 * Request frame whose params wraps one Condition that filters by person code, access type and a
 * start/end time range.
 */
package com.drararix.pti.ws.feipu.message.request;

import lombok.Data;

/**
 * 费浦 查询通行记录 (accessRecord.find)
 */
@Data
public class FeiPuQeeryLogRequest {

    private Integer id;
    private String method;
    private Params params = new Params();

    /**
     * params starts as an empty Params, so callers only set its condition; the Condition itself
     * stays null until it is set.
     */
    public FeiPuQeeryLogRequest(Integer id, String method) {
        this.id = id;
        this.method = method;
    }

    @Data
    public static class Params {
        private Condition condition;
    }

    @Data
    public static class Condition {
        private String personCode;
        private String accessType;
        /** 秒级时间戳 */
        private Long startTime;
        private Long endTime;
    }
}
