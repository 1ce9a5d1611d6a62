/*
 * Lombok @Data holder that adds one status string to the inherited department response fields,
 * with no other state or behaviour.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.org;

import com.drararix.pti.esb.wqcore.model.WqBaseDeptRespDTO;
import lombok.Data;

/**
 * @ClassNam  WqFindParendToRootDidsRespDTO
 * @Deacription 查询指定部门的所有父部门
 */
@Data
public class WqFindParendToRootDidsRespDTO extends WqBaseDeptRespDTO {

    private String organizationUnitStatus;
}
