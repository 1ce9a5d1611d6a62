/*
 * Position list response with a primitive total count, which reads zero when unset, and the
 * WqGetPositionByConditionRespDTO entries.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.position;

import java.util.List;
import com.drararix.pti.esb.wqcore.model.WqBasePositionRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqListPositionRespDTO extends WqBasePositionRespDTO {
    private int totalCount;

    private List<WqGetPositionByConditionRespDTO> list;
}
