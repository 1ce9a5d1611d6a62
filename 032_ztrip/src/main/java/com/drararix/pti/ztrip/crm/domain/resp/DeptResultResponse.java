/*
 * Reply carrying a departmentId beside the inherited error code and message.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import lombok.Data;

@Data
public class DeptResultResponse extends ResultResponse {
    private Integer departmentId;
}
