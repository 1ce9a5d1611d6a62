/*
 * Get-position-by-code response; it adds nothing to the inherited position fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import lombok.Data;

@Data
public class WqGetPositionByCodeRespDTO extends WqBasePositionDTO {

}
