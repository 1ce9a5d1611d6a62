/*
 * Carries otherPositionId and positionCode after an update, matching the create and delete
 * responses.
 */
package com.drararix.pti.esb.other.model.dto.resp.position;

import com.drararix.pti.esb.other.model.OtherBasePositionRespDTO;
import lombok.Data;

@Data
public class OtherUpdatePositionRespDTO extends OtherBasePositionRespDTO {
    private String otherPositionId;
    private String positionCode;
}
