package com.drararix.pti.dingding.domain.request.organization;

import com.drararix.pti.dingding.domain.request.OapiRequest;
import lombok.Data;

/**
 * @description: 查询企业相关
 **/
@Data
public class DOapiOrganizationQueryRequest extends OapiRequest {
}
