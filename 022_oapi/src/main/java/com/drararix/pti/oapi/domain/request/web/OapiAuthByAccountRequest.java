package com.drararix.pti.oapi.domain.request.web;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiWebLoginApi.authByAccount; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiAuthByAccountRequest extends OapiRequest {
}
