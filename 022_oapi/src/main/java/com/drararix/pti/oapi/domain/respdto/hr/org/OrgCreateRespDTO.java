/*
 * Response type that returns one OrgDTO for a created organization, passed as BaseRespDTO's type
 * argument.
 */
package com.drararix.pti.oapi.domain.respdto.hr.org;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(value = "OrganizationResp", description = "创建组织")
public class OrgCreateRespDTO extends BaseRespDTO<OrgDTO> {
}
