package com.drararix.pti.esb.wqcore.model.dto.resp.job;

import lombok.Data;

/**
 * @ClassNam  WqCreateJobRespDTO
 * @Deacription 创建一个岗位
 */
@Data
public class WqCreateJobRespDTO {

    /**
     * Only the created job's bid is returned to the caller.
     */
    private String jobBid;
}
