package com.drararix.pti.esb.wqcore.model.dto.resp.job;

import lombok.Data;

/**
 * @ClassNam WqUpdateJobRespDTO
 * @Deacription 修改岗位
 */
@Data
public class WqUpdateJobRespDTO {
    /**
     * Same shape as the create response, holding only the job bid.
     */
    private String jobBid;

}
