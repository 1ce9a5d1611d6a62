/*
 * Answer to an employee create call; it adds nothing to the base employee response fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.emp;

import com.drararix.pti.esb.other.model.OtherBaseEmpRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherCreateEmpRespDTO extends OtherBaseEmpRespDTO {
}
