/*
 * Declares nothing of its own and carries only OtherBaseEmpDTO's fields.
 */
package com.drararix.pti.esb.other.model.dto.req.emp;

import com.drararix.pti.esb.other.model.OtherBaseEmpDTO;
import lombok.Data;

@Data
public class OtherGetEmpDTO extends OtherBaseEmpDTO {
}
