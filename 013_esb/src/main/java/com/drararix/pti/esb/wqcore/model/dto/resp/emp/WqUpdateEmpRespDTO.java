/*
 * Update-employee response type; it adds no fields of its own to the shared employee response
 * base.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpRespDTO;
import lombok.Data;

@Data
public class WqUpdateEmpRespDTO extends WqBaseEmpRespDTO {
}
