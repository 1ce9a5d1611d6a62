/*
 * Declares no fields of its own; it carries only inherited base fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import lombok.Data;

@Data
public class WqGetDimissionRecordDTO extends WqBaseEmpDTO {
}
