/*
 * Department lookup request that adds only its own type and Lombok methods to WqBaseDeptDTO.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.org;

import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqGetDeptDTO extends WqBaseDeptDTO {
}
