/*
 * Response type whose payload is a single CompanyLegalEntityDTO, passed as the type argument of
 * BaseRespDTO.
 */
package com.drararix.pti.oapi.domain.respdto.hr.org;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(value = "CompanyLegalEntityRespDTO", description = "法人实体")
public class CompanyLegalEntityRespDTO extends BaseRespDTO<CompanyLegalEntityDTO> {
}
