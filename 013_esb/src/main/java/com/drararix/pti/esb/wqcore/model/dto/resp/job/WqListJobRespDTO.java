/*
 * Job list response with a primitive total count, which reads zero when unset, and the
 * WqGetJobByConditionRespDTO entries.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.job;

import java.util.List;
import com.drararix.pti.esb.wqcore.model.WqBaseJobRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqListJobRespDTO extends WqBaseJobRespDTO {
    private int totalCount;

    private List<WqGetJobByConditionRespDTO> list;
}
