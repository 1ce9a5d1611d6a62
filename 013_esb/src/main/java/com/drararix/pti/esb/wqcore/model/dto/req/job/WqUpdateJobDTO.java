/*
 * Job update request; bid, marked @NotNull for Bean Validation, selects the job that the base
 * fields update.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.job;

import com.drararix.pti.esb.wqcore.model.WqBaseJobDTO;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class WqUpdateJobDTO extends WqBaseJobDTO {
    //bid 主键
    @NotNull
    private String bid;
}
