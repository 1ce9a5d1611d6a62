/*
 * Response type whose payload is a List of OrgDTO, the same record the create response returns on
 * its own.
 */
package com.drararix.pti.oapi.domain.respdto.hr.org;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(value = "orgListRespDTO", description = "组织列表")
public class OrgListRespDTO extends BaseRespDTO<List<OrgDTO>> {
}
