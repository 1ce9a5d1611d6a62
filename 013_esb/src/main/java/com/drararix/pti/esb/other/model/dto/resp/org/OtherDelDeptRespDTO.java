/*
 * Reports a department deletion using only the shared department response fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.org;

import com.drararix.pti.esb.other.model.OtherBaseDeptRespDTO;
import lombok.Data;

@Data
public class OtherDelDeptRespDTO extends OtherBaseDeptRespDTO {
}
