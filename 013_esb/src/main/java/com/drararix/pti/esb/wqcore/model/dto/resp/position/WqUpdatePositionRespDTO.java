/*
 * Update-position response holding only positionBid; unlike its siblings it extends no base class.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.position;

import lombok.Data;

@Data
public class WqUpdatePositionRespDTO {
    /**
     * 职位唯一标识码
     */
    private String positionBid;

}
