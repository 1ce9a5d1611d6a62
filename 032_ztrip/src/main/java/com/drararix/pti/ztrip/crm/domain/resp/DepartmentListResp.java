/*
 * Response type that carries a list of department DTOs along with the fields inherited from
 * ResultResponse.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import com.drararix.pti.ztrip.crm.domain.dto.DepartmentDto;
import lombok.Data;

import java.util.List;

/**
 * 获取部门信息列表
 */
@Data
public class DepartmentListResp extends ResultResponse {
    private List<DepartmentDto> departments;
}
