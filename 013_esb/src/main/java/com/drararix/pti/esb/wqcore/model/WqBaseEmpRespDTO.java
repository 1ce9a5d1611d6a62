/*
 * Adds a single Integer eid to the fields inherited from WqBaseRespDTO.
 */
package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;

@Data
public class WqBaseEmpRespDTO extends WqBaseRespDTO {

    private Integer eid;
}
