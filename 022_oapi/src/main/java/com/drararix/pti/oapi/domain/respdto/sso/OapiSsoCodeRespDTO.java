/*
 * Response wrapper that fixes the generic payload of BaseRespDTO to a single OapiSsoCodeDTO;
 * Lombok @Data supplies accessors.
 */
package com.drararix.pti.oapi.domain.respdto.sso;

import com.drararix.pti.oapi.domain.dto.sso.OapiSsoCodeDTO;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@ApiModel(value = "OapiSsoCodeRespDTO", description = "sso对象返回")
@Data
public class OapiSsoCodeRespDTO extends BaseRespDTO<OapiSsoCodeDTO> {
}
