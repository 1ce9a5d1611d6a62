/*
 * Adds no fields, so it carries only what OtherBaseEmpDTO declares.
 */
package com.drararix.pti.esb.other.model.dto.req.emp;

import com.drararix.pti.esb.other.model.OtherBaseEmpDTO;
import lombok.Data;

@Data
public class OtherDelEmpDTO extends OtherBaseEmpDTO {
}
