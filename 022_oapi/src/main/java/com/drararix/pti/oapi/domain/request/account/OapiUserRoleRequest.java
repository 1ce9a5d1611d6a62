package com.drararix.pti.oapi.domain.request.account;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiAccountApi.pageUserRoleByCid; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiUserRoleRequest extends OapiRequest {
}
