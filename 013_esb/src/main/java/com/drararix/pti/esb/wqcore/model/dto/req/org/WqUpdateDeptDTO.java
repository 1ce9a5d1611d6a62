/*
 * Department-update request with the same string fields as the creation request. Its dates are
 * kept as unparsed text, and Lombok's equality includes the inherited fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.org;

import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqUpdateDeptDTO extends WqBaseDeptDTO {
    private String organizationUnitStatus;

    private String name;

    private String parentDid;

    private String startDate;

    private String endDate;

    private String unitCode;
}
