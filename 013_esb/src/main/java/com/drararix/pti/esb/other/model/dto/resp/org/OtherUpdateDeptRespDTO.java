/*
 * Reports a department update using only the shared department response fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.org;

import com.drararix.pti.esb.other.model.OtherBaseDeptRespDTO;
import lombok.Data;

@Data
public class OtherUpdateDeptRespDTO extends OtherBaseDeptRespDTO {
}
