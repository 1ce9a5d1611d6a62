/*
 * Position-deletion request: inherited position fields plus positionBid naming the position.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import lombok.Data;

@Data
public class WqDelPositionDTO extends WqBasePositionDTO {
    private String positionBid;
}
