/*
 * Employee deletion response that adds only the employee code to the inherited WqBaseEmpRespDTO
 * fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqEmpDelRespDTO extends WqBaseEmpRespDTO {
    private String employeeCode;
}
