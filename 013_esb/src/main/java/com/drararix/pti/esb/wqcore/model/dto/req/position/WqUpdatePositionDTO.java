/*
 * Position-update request: inherited position fields plus positionBid selecting the position to
 * change.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class WqUpdatePositionDTO extends WqBasePositionDTO {
    private String positionBid;
}
