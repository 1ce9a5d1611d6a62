/*
 * Department delete request: the base department fields plus a unitCode.
 */
package com.drararix.pti.esb.other.model.dto.req.org;

import com.drararix.pti.esb.other.model.OtherBaseDeptDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherDeptDelDTO extends OtherBaseDeptDTO {
    private String unitCode;
}
