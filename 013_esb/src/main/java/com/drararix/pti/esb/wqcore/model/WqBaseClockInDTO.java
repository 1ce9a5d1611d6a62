/*
 * Lombok data holder that adds an Integer eid to the fields inherited from WqBaseDTO.
 */
package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import lombok.Data;

@Data
public class WqBaseClockInDTO extends WqBaseDTO {

    private Integer eid;
}
