/*
 * Department removal request keyed by unit code.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.org;

import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import lombok.Data;

@Data
public class WqDeptDelDTO extends WqBaseDeptDTO {
    private String unitCode;
    private String endDate;
    /**
     * Preset to the expired value of WorkUnitStatusEnum, held as its string value.
     */
    private String organizationUnitStatus = WorkUnitStatusEnum.expired.getValue();
}
