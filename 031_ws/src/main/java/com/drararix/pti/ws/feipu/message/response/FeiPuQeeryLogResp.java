/*
 * Reply frame: result flag, the id of the request it answers, and params holding the matching
 * Records, each with time, person code and access type.
 */
package com.drararix.pti.ws.feipu.message.response;

import java.util.List;

import lombok.Data;

/**
 * 费浦 查询通行记录的回复
 */
@Data
public class FeiPuQeeryLogResp {

    private Boolean result;
    private Long id;
    private Params params;

    @Data
    public static class Params {
        private List<Records> records;
    }

    @Data
    public static class Records {
        /** 秒级时间戳 */
        private long time;
        private String personCode;
        private String accessType;
    }
}
