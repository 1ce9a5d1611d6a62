/*
 * Delete-position response: the inherited position fields plus positionBid, with Lombok-generated
 * accessors.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import lombok.Data;

@Data
public class WqDelPositionRespDTO extends WqBasePositionDTO {

    private String positionBid;

}
