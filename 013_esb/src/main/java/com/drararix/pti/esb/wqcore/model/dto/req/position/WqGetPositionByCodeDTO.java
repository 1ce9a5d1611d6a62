/*
 * Position lookup request keyed by positionCode.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.position;

import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
public class WqGetPositionByCodeDTO extends WqBaseDTO {
    private String positionCode;
    /**
     * Stays true unless a caller sets it, and the setter also accepts null.
     */
    private Boolean isValid = true;
}
