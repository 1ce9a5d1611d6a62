/*
 * Department list request; both filter lists stay null when omitted.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.org;

import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import lombok.Data;

import java.util.List;

@Data
public class WqListDeptDTO extends WqBaseDeptDTO {

    //可选,部门状态
    private List<WorkUnitStatusEnum> organizationUnitStatus;

    /**
     * Integers here, unlike the String dids in WqFindChildToLeafDidsDTO.
     */
    private List<Integer> dids;
}
