/*
 * Employee query request with no fields of its own; equals excludes inherited state, so any two
 * instances compare equal.
 */
package com.drararix.pti.dingding.domain.request.employee;

import com.drararix.pti.dingding.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DOapiEmployeeQueryRequest extends OapiRequest {
}
