/*
 * Reply frame with an overall result and id, plus one Params per item, each with its own result
 * flag and errorrMessage.
 */
package com.drararix.pti.ws.feipu.message.response;

import java.util.List;

import lombok.Data;

/**
 * 费浦 添加/删除人员的回复
 */
@Data
public class FeiPuSavePersonResp {

    private Boolean result;
    private Long id;
    private List<Params> params;

    @Data
    public static class Params {
        private Boolean result;
        private String errorrMessage;
    }
}
