/*
 * Department detail reply: inherited error code and message plus one DepartmentDetailDto.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import com.drararix.pti.ztrip.crm.domain.dto.DepartmentDetailDto;
import lombok.Data;

@Data
public class DepartmentDetailResp extends ResultResponse {
    private DepartmentDetailDto department;
}
