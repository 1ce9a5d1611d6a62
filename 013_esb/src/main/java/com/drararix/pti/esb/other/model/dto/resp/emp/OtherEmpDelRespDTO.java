/*
 * Reports an employee deletion using only the shared employee response fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.emp;

import com.drararix.pti.esb.other.model.OtherBaseEmpRespDTO;
import lombok.Data;

@Data
public class OtherEmpDelRespDTO extends OtherBaseEmpRespDTO {

}
